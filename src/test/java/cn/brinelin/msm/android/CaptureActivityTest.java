package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import camera.PreviewFrames;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.pdf417.PDF417Writer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    static void show(Writer writer, String text, BarcodeFormat format) throws Exception {
        BitMatrix symbol = writer.encode(text, format, 300, 300);
        int w = symbol.getWidth(), h = symbol.getHeight();
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = symbol.get(i % w, i / w) ? 0xFF000000 : 0xFFFFFFFF;
        }
        PreviewFrames.show(new RGBLuminanceSource(w, h, pixels));
    }

    @Test
    public void sendsFormatAndTextByResultCode7() throws Exception {
        show(new DataMatrixWriter(), "Scan me 42", BarcodeFormat.DATA_MATRIX);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getResultCode());
        assertEquals("DATA_MATRIX:Scan me 42", shadowOf(activity).getResultIntent().getStringExtra("number"));
    }

    @Test
    public void keepsScanningFramesWithNoCode() throws Exception {
        PreviewFrames.show(new RGBLuminanceSource(300, 300, new int[300 * 300]));
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        show(new PDF417Writer(), "Stacked 417", BarcodeFormat.PDF_417);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Stacked 417", activity.lastResult.getText());
    }
}
