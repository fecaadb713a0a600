package aztec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

public class AztecDecoderTest {

    @Test
    public void decodesTextNumbersAndBytes() throws Exception {
        // Text, a numeric run of 17 digits and ISO-8859-1 bytes take all three compaction modes.
        String text = "Order 12345678901234567: caf\u00e9 \u00e9\u00e8\u00e0\u00fc\u00f6\u00e4, <ok>";
        BitMatrix symbol = new PDF417Writer().encode(text, BarcodeFormat.PDF_417, 400, 200);
        assertEquals(text, new AztecDecoder().decode(symbol).getText());
    }
}
