/*
 * Turns handwriting into bitmaps and saves the page image. In ruled mode, processGesture (which
 * calls init lazily) reads a finished gesture's bounding box and has ThumbnailRenderer draw a
 * line-high thumbnail, which ImageEditor inserts at the caret; insertThumbnail inserts a blank one
 * as a space. loadBitmap writes either the overlay's gesture (free mode) or an editor snapshot
 * (ruled mode) as PNG to PhotoPaths.tempPhotoPath, then decodes that file back, with a sample size
 * from computeSampleSize in ruled mode. init must run after layout, because the ThumbnailRenderer
 * it builds reads the overlay's size.
 */
package com.jalrevik;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 保存绘制好的图像
public class GestureSaver {

	private float boundingTop;
	private float boundingBottom;
	private float boundingLeft;
	private float boundingRight;

	/**
	 * Half the screen size in pixels, set by init(); computeSampleSize divides by these values, so
	 * it depends on init() having run.
	 */
	private int halfWidth;
	private int halfHeight;

	private boolean initialized = false;

	private DrawType drawType;
	private File gesturesFile;
	private String gesturesPath;

	private DisplayMetrics metrics;
	private ImageEditor editor;
	private GestureOverlayView overlay;
	private ThumbnailRenderer thumbnail;

	private float pageHeight; // 横线间隔

	public GestureSaver(DrawType drawType, GestureOverlayView overlay,
			ImageEditor editor, DisplayMetrics metrics, float pageHeight) {

		this.metrics = metrics;
		this.editor = editor;
		this.overlay = overlay;
		this.pageHeight = pageHeight;
		this.drawType = drawType;
		gesturesPath = new File(Environment.getExternalStorageDirectory(),
				"gestures").getAbsolutePath();
		gesturesFile = new File(gesturesPath);
	}

	/**
	 * Images at least half the screen wide get a sample factor: by height when taller than the
	 * screen, otherwise by width; narrower images keep 1. On a 720x1280 screen (halves 360 and
	 * 640), 720x2000 gives ceil(2000/640)=4, 720x900 gives ceil(720/360)=2, and 300x2000 gives 1.
	 */
	private int computeSampleSize(int width, int height) {
		int inWidth = width;
		int inHeight = height;
		int factor = 1;
		int newWidth = inWidth;

		if (newWidth >= halfWidth) {
			if (inHeight > metrics.heightPixels) {
				factor = (int) Math.ceil((float) height / (float) halfHeight);
			} else {
				factor = (int) Math.ceil((float) width / (float) halfWidth);
			}
		}
		return factor;
	}

	private Bitmap decodeSavedBitmap(String filename) throws IOException {
		Bitmap bitmap = null;
		FileInputStream fis;
		BitmapFactory.Options outOptions = new BitmapFactory.Options();
		BitmapFactory.Options inOptions = new BitmapFactory.Options();

		// Bounds-only pass: the first decodeByteArray returns no pixels and only fills outWidth
		// and outHeight, which feed the sample size of the second, real decode.
		outOptions.inJustDecodeBounds = true;
		// 实例化FileInputStream
		try {
			// Always reads PhotoPaths.tempPhotoPath, the file saveBitmap just wrote; a missing
			// file is logged and yields null, while other I/O errors propagate to the caller.
			fis = new FileInputStream(new File(PhotoPaths.tempPhotoPath));
			// 将fis转换为字节数组
			byte[] bis = readAll(fis);
			// 在这里面显示出来读取到的数据
			Log.e("GestureUtil", String.format("bitmap length is %d\n",
					bis.length));
			bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length,
					outOptions);
			inOptions.inSampleSize = (drawType == DrawType.SCALEDIMAGE) ? computeSampleSize(
					outOptions.outWidth, outOptions.outHeight) : 1;
			// 将bis的值进行解码,并赋值给bitmap对象
			bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length,
					inOptions);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies the stream into a byte array in 4096-byte chunks until read returns -1; an empty
	 * stream gives an empty array, and the caller closes the stream.
	 */
	private byte[] readAll(InputStream input) throws IOException {
		// 实例化ByteArrayOutputStream
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// 实例化byte[]，指定byte[]的大小
		byte[] buffer = new byte[4096];
		while (true) {
			int read = input.read(buffer, 0, 4096);
			if (read == -1)
				break;
			output.write(buffer, 0, read);
			output.flush();
		}
		return output.toByteArray();
	}

	/**
	 * Free mode renders the gesture at overlay size; ruled mode snapshots the editor text. Returns
	 * false when free mode has no gesture, or the file cannot be opened, flushed or closed.
	 */
	private boolean saveBitmap() {
		Bitmap bitmap;
		if (drawType == DrawType.FULLIMAGE) {
			Gesture gesture = overlay.getGesture();
			if (gesture == null) {
				return false;
			}
			bitmap = gesture.toBitmap(overlay.getWidth(),
					overlay.getHeight(), 1, overlay.getGestureColor());
		} else {
			bitmap = editor.createSnapshot();
		}

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(PhotoPaths.tempPhotoPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// PNG is lossless, so the quality value 100 is ignored; each save overwrites the same
		// file.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

		boolean saved = true;
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}

		return saved;
	}

	public void init() {
		halfWidth = Math.round((float) metrics.widthPixels / 2);
		halfHeight = Math.round((float) metrics.heightPixels / 2);
		thumbnail = new ThumbnailRenderer(editor, pageHeight, overlay);

		initialized = true;
	}

	/**
	 * Before init() the renderer is null and nothing changes; GraffitiView.onLayoutReady reapplies
	 * its stored colour right after init().
	 */
	public void setColor(int color) {
		if (overlay != null && thumbnail != null) {
			overlay.setGestureColor(color);
			thumbnail.setColor(color);
		}

	}

	public void addGesture(Gesture gesture) {
		try {
			processGesture(gesture);
		} catch (Exception e) {
			Log.w("Add_error", e.getMessage());
		}
	}

	/**
	 * A transparent bitmap one line high is inserted like a character and acts as a space; this
	 * needs init() to have run.
	 */
	public void insertThumbnail() {
		Bitmap spaceBitmap = thumbnail.createBlank();
		editor.insertImage(spaceBitmap);
	}

	public void processGesture(Gesture gesture) {
		if (!initialized) {
			init();
		}
		Bitmap thumb;

		// The bounding box is in overlay coordinates, so renderGesture's choice of top, middle or
		// bottom placement depends on where in the visible area the strokes fell.
		boundingTop = gesture.getBoundingBox().top;

		boundingLeft = gesture.getBoundingBox().left;

		boundingRight = gesture.getBoundingBox().right;

		boundingBottom = gesture.getBoundingBox().bottom;
		// 判断手势应该画在哪一行
		thumbnail.regionOf(boundingTop, boundingBottom);

		// 按手势的上、左、右、下边界生成缩略图
		thumb = thumbnail.renderGesture(gesture, boundingTop, boundingLeft,
				boundingRight, boundingBottom);

		editor.insertImage(thumb);
	}

	/**
	 * Null when nothing was saved (no gesture in free mode, or a file error) or when decoding hit
	 * an I/O error.
	 */
	public Bitmap loadBitmap() {
		boolean hasSaved = saveBitmap();
		if (hasSaved) {
			try {
				return decodeSavedBitmap(PhotoPaths.tempPhotoPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
