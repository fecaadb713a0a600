package app.datamatrix;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;

public class DataMatrixReaderTest {

    static BinaryBitmap image(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % w, i / w) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesAPureSymbol() throws Exception {
        BitMatrix symbol = new DataMatrixWriter().encode("Data Matrix 42", BarcodeFormat.DATA_MATRIX, 200, 200);
        Result result = new DataMatrixReader().decode(image(symbol),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals("Data Matrix 42", result.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, result.getBarcodeFormat());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoCode() throws Exception {
        new DataMatrixReader().decode(image(new BitMatrix(200, 200)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }
}
