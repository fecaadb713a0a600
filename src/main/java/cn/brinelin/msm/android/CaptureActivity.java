package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;

import aztec.AztecDecoder;

import app.datamatrix.DataMatrixReader;

import camera.PreviewFrames;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.Result;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.HybridBinarizer;

import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * Scans camera frames until one holds a code, then offers to send its format and text back.
 */
public class CaptureActivity extends Activity implements Runnable {

	Result lastResult;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restartPreviewAfterDelay(0L);
	}

	void restartPreviewAfterDelay(long delayMillis) {
		handler.postDelayed(this, delayMillis);
	}

	// Decodes the current frame; with no code in it, the next frame is tried.
	public void run() {
		try {
			lastResult = decode(new BinaryBitmap(new HybridBinarizer(PreviewFrames.next())));
		} catch (ReaderException e) {
			restartPreviewAfterDelay(500L);
			return;
		}
		new AlertDialog.Builder(this).setTitle(lastResult.getBarcodeFormat().toString())
				.setMessage(lastResult.getText())
				.setPositiveButton(R.string.def_ok, new CaptureSendListener(this))
				.setNegativeButton(R.string.def_cancel, new CaptureCancelListener(this)).show();
	}

	private static Result decode(BinaryBitmap image) throws ReaderException {
		try {
			return new DataMatrixReader().decode(image);
		} catch (ReaderException e) {
			// not a DataMatrix: the next reader tries
		}
		// aztec.AztecDecoder reads PDF417 symbols; Aztec symbols are read by ZXing's AztecReader.
		try {
			DecoderResult stacked = new AztecDecoder().decode(image.getBlackMatrix());
			return new Result(stacked.getText(), null, null, BarcodeFormat.PDF_417);
		} catch (ReaderException e) {
			return new AztecReader().decode(image);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}
}
