package app.bitstream;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.DataCharacter;

public class BitStreamBuilderTest {

    @Test
    public void writesTwelveBitsACharacterLeavingOutTheFirst() {
        // 0xABC, then 0x123 and a pair whose second is missing: 3 characters.
        BitArray bits = BitStreamBuilder.buildBitStream(Arrays.asList(
                new PairedBlock(new DataCharacter(0xFFF, 0), new DataCharacter(0xABC, 0), null, false),
                new PairedBlock(new DataCharacter(0x123, 0), null, null, false)));
        assertEquals(24, bits.getSize());
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 24; i += 4) {
            int nibble = 0;
            for (int b = i; b < i + 4; b++) {
                nibble = nibble << 1 | (bits.get(b) ? 1 : 0);
            }
            hex.append(Integer.toHexString(nibble));
        }
        assertEquals("abc123", hex.toString());
    }
}
