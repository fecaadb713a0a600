package app.encoding;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TextModeOrdinalsTest {

    @Test
    public void givesEachModeItsOwnCase() {
        Set<Integer> cases = new HashSet<Integer>();
        for (TextMode mode : TextMode.values()) {
            cases.add(TextModeOrdinals.$SWITCH_TABLE$app$encoding$TextMode[mode.ordinal()]);
        }
        assertEquals(TextMode.values().length, cases.size());
        assertEquals(2, TextModeOrdinals.$SWITCH_TABLE$app$encoding$TextMode[TextMode.UPPER.ordinal()]);
    }
}
