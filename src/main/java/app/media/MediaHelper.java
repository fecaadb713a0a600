/*
 * Static helpers that hand the results of Android pickers, camera captures and sub-pages back to
 * page scripts run by Rhino. Most handlers fetch a Rhino context, a success function, an error
 * function and a script object from a holder obtained from the PageController. They then do their
 * work through a ContentResolver or the files involved and call the success function with a path,
 * or the error function with no arguments. Function.call receives the context, then the page as
 * scope, then the holder's object as this. Other helpers map file extensions to MIME types, choose
 * a decode sample size for large images, and check external storage and intent handlers.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.bridge.PhonePlugin;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.ui.ElementAttributes;
import cn.brinelin.msm.ui.FileUploadField;
import cn.brinelin.msm.ui.GraffitiParams;
import cn.brinelin.msm.ui.FormField;
import cn.brinelin.msm.ui.ListenerHolder;
import cn.brinelin.msm.ui.ListenerHolder2;
import cn.brinelin.msm.ui.ComponentHolder;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.AudioPicker;
import cn.brinelin.msm.ui.WidgetConfig;
import cn.brinelin.msm.ui.BaseWidget;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MediaHelper {

	public static String getMimeType(String filePath) {
		String ext = FileUtils.getExtension(filePath
				.toLowerCase());

		if (ext.equalsIgnoreCase("m4a") || ext.equalsIgnoreCase("mp3")
				|| ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("xmf")
				|| ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("wav")
				|| ext.equalsIgnoreCase("wma") || ext.equalsIgnoreCase("amr")
				|| ext.equalsIgnoreCase("3gpp") || ext.equalsIgnoreCase("midi")
				|| ext.equalsIgnoreCase("flac") || ext.equalsIgnoreCase("ape")
				|| ext.equalsIgnoreCase("aiff") || ext.equalsIgnoreCase("au")
				|| ext.equalsIgnoreCase("vqf") || ext.equalsIgnoreCase("aac")) {
			return "audio/*";
		} else if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4")
				|| ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("avi")
				|| ext.equalsIgnoreCase("rmvb") || ext.equalsIgnoreCase("mkv")
				|| ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("asf")
				|| ext.equalsIgnoreCase("f4v") || ext.equalsIgnoreCase("webm")
				|| ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("rm")) {
			return "video/*";
		} else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("gif")
				|| ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpeg")
				|| ext.equalsIgnoreCase("bmp")) {
			return "image/*";
		} else if (ext.equalsIgnoreCase("apk")) {
			return "application/vnd.android.package-archive";
		} else if (ext.equalsIgnoreCase("pdf")) {
			return "application/pdf";
		} else if (ext.equalsIgnoreCase("txt")) {
			return "text/plain";
		} else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
			return "application/msword";
		} else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
			return "application/vnd.ms-excel";
		} else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
			return "application/vnd.ms-powerpoint";
		} else {
			return "*/*";
		}

	}

	/**
	 * 根据原图宽高计算初始的缩放倍数(inSampleSize)
	 * 
	 * @param reqSize
	 *            最小边长，-1 表示不限
	 * @param finalSize
	 *            最大像素数，-1 表示不限
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int reqSize, int finalSize) {

		// Width and height are held as doubles so the divisions and square root below are not
		// truncated early.
		double w = options.outWidth;
		double h = options.outHeight;

		// Smallest factor that brings the pixel count down to finalSize: 4000x3000 with finalSize
		// 1,000,000 gives ceil(sqrt(12)) = 4.
		int lower_bound = (finalSize == -1) ? 1 : (int) Math.ceil(Math.sqrt(w
				* h / finalSize));
		// Largest factor that keeps both sides at least reqSize, or 128 when there is no side
		// limit: 4000x3000 with reqSize 500 gives min(8, 6) = 6.
		int upper_bound = (reqSize == -1) ? 128 : (int) Math.min(
				Math.floor(w / reqSize), Math.floor(h / reqSize));

		if (upper_bound < lower_bound) {
			// return the larger one when there is no overlapping zone.
			return lower_bound;
		}

		// With both limits unset the result is 1; with only a pixel limit it is the lower bound;
		// when reqSize is set, the upper bound wins.
		if ((reqSize == -1) && (finalSize == -1)) {
			return 1;
		} else if (reqSize == -1) {
			return lower_bound;
		} else {
			return upper_bound;
		}
	}

	/**
	 * Rounds the initial factor up to a power of two when it is at most 8, otherwise up to a
	 * multiple of 8: 3 becomes 4, 5 becomes 8, and 10 becomes 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int reqSize, int finalSize) {
		int initialSize = computeInitialSampleSize(options, reqSize, finalSize);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			// Doubles from 1 until the power of two reaches or passes the initial factor.
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// Integer division drops the remainder after adding 7, so 17 gives 24/8*8 = 24.
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts, so read-only media returns false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Shows a short toast when storage is not mounted, so callers only need to stop on false.
	 */
	public static boolean checkExternalStorage(Context context) {
		if (!isExternalStorageMounted()) {
			Toast.makeText(context, "请先安装SD卡！", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	public static boolean canHandleIntent(Context context, Intent intent) {

		// Null context or null intent short-circuits to false without touching the PackageManager.
		if (context == null || intent == null)
			return false;

		PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY restricts the match to activities that accept the default category,
		// as startActivity does; any match gives true.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static void openAppPage(Activity activity, String url) {

		// Nothing happens unless external storage is mounted; the toast from checkExternalStorage
		// is the only feedback.
		boolean canOpen = checkExternalStorage(activity);
		if (canOpen) {
			MSMApplication app = (MSMApplication) activity.getApplication();
			// startIfFirst runs only when addUrl returns true.
			boolean added = app.addUrl(url);
			if (added) {
				app.startIfFirst();
			}
		}
	}

	/**
	 * Lists audio paths from the external media store when it is mounted, otherwise from the
	 * internal one, sorted by TITLE_KEY. Success is reported only when the list has more entries
	 * than wch.getItems(). In that case the last path that wch.getItems() lacks is passed on. Otherwise
	 * the error callback runs.
	 */
	public static void queryLocalAudio(PageController host, ContentResolver cr) {
		// Callback functions, context, this-object and the already known paths all come from the
		// same AudioPicker holder.
		AudioPicker wch = host.getWebClient();
		org.mozilla.javascript.Context info = wch.getInfo();
		Function successAction = wch.getSuccessAction();
		Function errorAction = wch.getErrorAction();
		Scriptable args = wch.getArgs();
		List<String> audio = wch.getItems();

		List<String> newAudio = new ArrayList<String>();
		Cursor mAudioCursor;
		String path = "";

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			mAudioCursor = cr.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
					null, MediaStore.Audio.Media.TITLE_KEY);

			// The cursor is positioned on the first row before it is counted, so the log line
			// below can read row one.
			mAudioCursor.moveToFirst();
			int counter = mAudioCursor.getCount();
			if (counter > 0) {
				int i = 0;
				Log.w("TAG", "------------before looping, title = "
						+ mAudioCursor.getString(mAudioCursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
				// Reads DATA from each of the counter rows in TITLE_KEY order, advancing the
				// cursor after each read.
				for (; i < counter; i = i + 1) {
					path = mAudioCursor
							.getString(mAudioCursor
									.getColumnIndex(MediaStore.Audio.Media.DATA));
					Log.w("TAG",
							"-----------path = "
									+ mAudioCursor.getString(mAudioCursor
											.getColumnIndex(MediaStore.Audio.Media.DATA)));

					newAudio.add(path);
					mAudioCursor.moveToNext();
				}
			}

			mAudioCursor.close();
		} else {

			// Same loop as the external branch, but over the internal audio store.
			mAudioCursor = cr.query(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null,
					null, MediaStore.Audio.Media.TITLE_KEY);

			mAudioCursor.moveToFirst();
			int counter = mAudioCursor.getCount();
			if (counter > 0) {
				int i = 0;
				Log.w("TAG", "------------before looping, title = "
						+ mAudioCursor.getString(mAudioCursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
				for (; i < counter; i = i + 1) {
					path = mAudioCursor
							.getString(mAudioCursor
									.getColumnIndex(MediaStore.Audio.Media.DATA));
					Log.w("TAG",
							"-----------path = "
									+ mAudioCursor.getString(mAudioCursor
											.getColumnIndex(MediaStore.Audio.Media.DATA)));

					newAudio.add(path);
					mAudioCursor.moveToNext();
				}
			}

			mAudioCursor.close();
		}

		// diff is the total number of paths found, not a difference.
		int diff = newAudio.size();
		// Success requires more stored paths than known ones; diff >= 1 already follows from that.
		// For example, with 5 found and 3 known, removeAll drops every occurrence of the known
		// paths and the last remaining one is returned.
		if (diff > audio.size() && diff >= 1) {
			newAudio.removeAll(audio);
			String lastPath = newAudio.get(newAudio.size() - 1);
			if (successAction != null) {
				// Exceptions thrown by the success function are not caught here and reach the
				// caller.
				successAction.call(info, host, args, new Object[] { lastPath });
			}
		} else {
			if (errorAction != null) {
				try {
					// Exceptions thrown by the error function are passed to ErrorReporter instead
					// of propagating.
					errorAction.call(info, host, args, new Object[0]);
				} catch (Exception e) {
					ErrorReporter.report(host, e);
				}
			}
		}

	}

	public static void handleContentUri(PageController host, Intent intent,
			ContentResolver cr) {
		AudioPicker wch = host.getWebClient();
		org.mozilla.javascript.Context info = wch.getInfo();
		Function successAction = wch.getSuccessAction();
		Function errorAction = wch.getErrorAction();
		Scriptable args = wch.getArgs();
		try {
			// With no data Uri, the error function runs and the method returns; the return sits
			// inside the null check for the error function.
			if (intent.getData() == null) {
				if (errorAction != null) {
					try {
						errorAction.call(info, host, args, new Object[0]);
					} catch (Exception e) {
						ErrorReporter.report(host, e);
					}
					return;
				}
			}
			Uri iUri = intent.getData();
			// The query goes through the host's own ContentResolver, and only the DATA column of
			// the first row is read.
			Cursor c = host.getContext().getContentResolver()
					.query(iUri, null, null, null, null);
			// When the cursor has no row, the success function receives an empty string.
			String path = "";
			if (c.moveToNext()) {
				path = c.getString(c
						.getColumnIndex(MediaStore.Audio.Media.DATA));
			}
			c.close();
			if (successAction != null) {
				successAction.call(info, host, args, new Object[] { path });
			}

		} catch (Exception e) {
			if (errorAction != null) {
				errorAction.call(info, host, args, new Object[0]);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Copies each intent extra into the page element registered under the same key, but only when
	 * that element is a FormField; Bundle.getString yields null for non-string extras.
	 */
	public static void dispatchExtras(PageController host, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			Set<String> keys = b.keySet();
			Iterator<String> itr = keys.iterator();
			while (itr.hasNext()) {
				String k = itr.next();
				BaseWidget w = host.getPageByKey(k);
				if (w instanceof FormField) {
					String v = b.getString(k);
					((FormField) w).setValue(v);
				}
			}
		}
	}

	public static void compressCapturedPhoto(PageController host, Intent intent) {
		Bitmap b = null;
		ElementAttributes attrs = host.getSettings();
		int quality = attrs.getQuality();
		File file = attrs.getFile();
		// A quality of zero or less falls back to 100 for JPEG compression.
		quality = (quality > 0) ? quality : 100;

		org.mozilla.javascript.Context info = attrs.getInfo();
		Function successAction = attrs.getSuccessAction();
		Function errorAction = attrs.getErrorAction();
		Scriptable map = attrs.getArgs();
		FileInputStream fis = null;
		// When the camera returns a bitmap in the "data" extra, the rest of the method is skipped
		// and no callback runs.
		if (intent != null) {
			Bundle e = intent.getExtras();
			if (e != null) {
				b = (Bitmap) e.get("data");
			}
		}
		if (b == null) {
			// The stream is opened only to test that the capture file exists and can be read; it
			// is closed at once, and a non-null fis records that the test passed.
			try {
				fis = new FileInputStream(file.getAbsolutePath());
			} catch (FileNotFoundException e1) {
				fis = null;
				e1.printStackTrace();
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			try {
				// Both a readable file and a success function are needed; otherwise the error
				// function runs.
				if (fis != null && successAction != null) {
					try {
						// 设置压缩计算参数
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A bounds-only decode fills outWidth and outHeight without loading
						// pixels, and computeSampleSize needs those values.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(file.getAbsolutePath(),
								options);
						Bitmap bitmapTmp;

						int reqWidth = attrs.getMaxWidth();
						int reqHeight = attrs.getMaxHeight();

						// With no maximum width or height set, the file is left untouched and its
						// path goes straight to the success function.
						if (reqWidth > 0 || reqHeight > 0) {
							// Pixel budget: width times height when both are set, otherwise the
							// square of the one that is set. For example, 800x600 gives 480,000,
							// so a 4000x3000 photo gets factor ceil(sqrt(25)) = 5, rounded up to
							// 8, and decodes to 500x375.
							int sampleSize = computeSampleSize(
									options,
									-1,
									(reqWidth > 0 && reqHeight > 0) ? (reqWidth * reqHeight)
											: ((reqWidth > 0 && reqHeight <= 0) ? (reqWidth * reqWidth)
													: (reqHeight * reqHeight)));

							// 为了计算缩放bitmap加载参数，必须设置false，否则无法加载真实的bitmap
							options.inJustDecodeBounds = false;
							options.inSampleSize = sampleSize;
							bitmapTmp = BitmapFactory.decodeFile(
									file.getAbsolutePath(), options);

							// 缩放图到相应大小并保存为照片文件
							BufferedOutputStream output = new BufferedOutputStream(
									new FileOutputStream(file));
							try {
								bitmapTmp.compress(Bitmap.CompressFormat.JPEG,
										quality, output);

								bitmapTmp.recycle();
								bitmapTmp.recycle();

								output.flush();
							} finally {
								output.close();
							}
						}

					} catch (FileNotFoundException e2) {
						if (errorAction != null) {
							errorAction.call(info, host, map, new Object[0]);
						}
						e2.printStackTrace();
						return;
					} catch (IOException e2) {
						if (errorAction != null) {
							errorAction.call(info, host, map, new Object[0]);
						}
						e2.printStackTrace();
						return;
					} catch (Exception e2) {
						if (errorAction != null) {
							errorAction.call(info, host, map, new Object[0]);
						}
						e2.printStackTrace();
						return;
					}

					successAction
							.call(info, host, map, new Object[] { file.toString() });
				} else {
					if (errorAction != null) {
						errorAction.call(info, host, map, new Object[0]);
					}
				}
			} catch (Exception e) {
				// Exceptions thrown by the success or error function land here and go to
				// ErrorReporter.
				ErrorReporter.report(host, e);
			}
		}

	}

	public static void handleImagePicked(Activity activity, PageController host,
			Intent intent, ContentResolver cr) {

		WidgetConfig config = host.getTabState();
		org.mozilla.javascript.Context info = config.getProvider();
		Function successAction = config.getListener();
		Scriptable map = config.getConfig();

		// Quality comes from getRank, the minimum width from getMinValue and the minimum height
		// from getMaxValue.
		int quality = config.getRank(); 
		double minWidth = config.getMinValue();
		double minHeight = config.getMaxValue();

		String destImagePath = null;

		// 以当前时间命名压缩后的图片文件
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		File dir = null;
		// 臨時存放路徑
		String tempImagePath = PhonePlugin.getCacheDirPath((Context) activity);
		dir = new File(tempImagePath);
		destImagePath = dateFormat.format(date);

		Uri uri = null;
		Bitmap bitmap = null;
		String path = null;
		// error stays true, and the toast below appears, unless a success function exists and its
		// call completes; a null cursor or a null success function also leads to the toast.
		boolean error = true;

		try {

			uri = intent.getData();

			// 从Uri读圖文件
			bitmap = MediaStore.Images.Media.getBitmap(cr, uri);

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = cr.query(uri, filePathColumn, null, null,
					null);
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				path = cursor.getString(columnIndex);
				cursor.close();

				if (successAction != null) {
					try {
						// A new file is written only when a quality or a minimum side is given;
						// otherwise the original path is passed as-is.
						if (quality > 0 || minWidth > 0 || minHeight > 0) {
							String ext = FileUtils
									.getExtension(path);
							File file = new File(dir, destImagePath + "."
									+ ext);

							// 如有指定压缩值，则进行压缩
							quality = (quality > 0) ? quality : 100;
							BufferedOutputStream output = new BufferedOutputStream(
									new FileOutputStream(file));
							try {

							float widthTemp = bitmap.getWidth(); // 文件高和宽
							float heightTemp = bitmap.getHeight();
							if (minWidth > 0 || minHeight > 0) {
								// Taking the larger ratio makes both sides at least their minimum.
								// For example, a 600x400 bitmap with minimums of 300x300 gives sx
								// 0.5 and sy 0.75, so s is 0.75 and the result is 450x300. When
								// only one minimum is set, the other ratio is 0 and the set one
								// decides.
								float sx = (float) minWidth / widthTemp;
								float sy = (float) minHeight / heightTemp;
								float s = sx >= sy ? sx : sy; // 缩放比率
								Matrix matrix = new Matrix();
								matrix.postScale(s, s); // 长和宽放大缩小的比例
								Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
										(int) widthTemp, (int) heightTemp, matrix,
										true);
								// jpg and jpeg sources are written as JPEG at the chosen quality;
								// every other extension becomes PNG, which ignores the quality
								// value.
								if ("jpg".equalsIgnoreCase(ext)
										|| "jpeg".equalsIgnoreCase(ext)) {
									scaledBitmap.compress(Bitmap.CompressFormat.JPEG,
											quality, output);
								} else {
									scaledBitmap.compress(Bitmap.CompressFormat.PNG,
											quality, output);
								}
								scaledBitmap.recycle();
							} else {
								if ("jpg".equalsIgnoreCase(ext)
										|| "jpeg".equalsIgnoreCase(ext)) {
									bitmap.compress(Bitmap.CompressFormat.JPEG,
											quality, output);
								} else {
									bitmap.compress(Bitmap.CompressFormat.PNG,
											quality, output);
								}
							}
							// The full-size bitmap is recycled in both branches, after anything
							// derived from it has been written.
							bitmap.recycle();
							output.flush();
							} finally {
								output.close();
							}
							successAction.call(info, host, map,
									new Object[] { file.getAbsolutePath() });
						} else { // 如没有指定压缩值，则直接将所选图片返回
							successAction.call(info, host, map, new Object[] { path });
						}
						error = false;
					} catch (Exception e) {
						ErrorReporter.report(host, e);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (error) {
			Toast.makeText(host.getContext(), "选择图片出错！", Toast.LENGTH_LONG)
					.show();
		}
	}

	public static void handleFileUri(PageController host, Intent intent, ContentResolver cr) {
		// Same flow as handleContentUri, but the context, success and error functions and the
		// this-object come from getClickListener, getPrimaryStyle, getSecondaryStyle and
		// getItemView of the ComponentHolder.
		ComponentHolder nh = host.getHistory();
		org.mozilla.javascript.Context info = nh.getClickListener();
		Function successAction = nh.getPrimaryStyle();
		Function errorAction = nh.getSecondaryStyle();
		Scriptable callback = nh.getItemView();

		try {
			if (intent.getData() == null) {
				if (errorAction != null) {
					try {
						errorAction.call(info, host, callback, new Object[0]);
					} catch (Exception e) {
						ErrorReporter.report(host, e);
					}
					return;
				}
			}
			Uri iUri = intent.getData();
			Cursor c = host.getContext().getContentResolver()
					.query(iUri, null, null, null, null);
			String path = "";
			if (c.moveToNext()) {
				path = c.getString(c
						.getColumnIndex(MediaStore.Audio.Media.DATA));
			}
			c.close();
			if (successAction != null) {
				successAction.call(info, host, callback, new Object[] { path });
			}

		} catch (Exception e) {
			if (errorAction != null) {
				errorAction.call(info, host, callback, new Object[0]);
			}
			e.printStackTrace();
		}
	}

	public static void handleInputFile(PageController host, Intent intent) {
		// The path arrives in the "inputFilePathExtra" string extra and may be null.
		String filePath = intent.getStringExtra("inputFilePathExtra");
		ListenerHolder2 nsh = host.getPageLoader();
		if (nsh != null) {
			Function listener = nsh.getListener();
			if (listener != null) {
				try {
					// The upload field gets the path before the listener runs, so the script
					// already sees the new value; a null field is still passed as this.
					FileUploadField widget = nsh.getValue();
					if (widget != null) {
						widget.setValue(filePath);
					}
					listener.call(host.getHost(), host, widget, new Object[] { filePath });
				} catch (Exception e) {
					ErrorReporter.report(host, e);
				}
			}
		}
	}

	public static void handlePhoneNumber(PageController host, Intent intent) {
		if (intent != null) {
			// Reads the "number" extra; getExtras must not be null once the intent is non-null.
			String phoneNo = intent.getExtras().getString("number");
			ListenerHolder nsh = host.getNavState();
			Function listener = nsh.getListener();
			Scriptable callback = nsh.getCallback();
			try {
				// Called with the host's Rhino context, the page as scope and the nav-state
				// callback as this; failures go to ErrorReporter.
				listener.call(host.getHost(), host, callback, new Object[] { phoneNo });
			} catch (Exception e) {
				ErrorReporter.report(host, e);
			}
		}
	}

	public static void handleGraffitiUrl(PageController host, Intent intent) {
		GraffitiParams params = host.getChromeClient();
		// The path comes from the "graffitiUrlExtra" string extra; the page serves as both scope
		// and this for the listener.
		String filePath = intent.getStringExtra("graffitiUrlExtra");
		if (params != null) {
			Function listener = params.getAction();
			if (listener != null) {
				try {
					listener.call(host.getHost(), host, host, new Object[] { filePath });
				} catch (Exception e) {
					ErrorReporter.report(host, e);
				}
			}
		}
	}

	/**
	 * Runs the script a closed sub-page hands back ("parent_callback_script") in this page.
	 */
	public static void onPreviewResult(PageController host, Intent intent) {
		String script = intent.getStringExtra("parent_callback_script");
		if (StringUtils.isNotEmpty(script)) {
			try {
				host.getHost().evaluateString(host, script, "callbackscript", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(host, e);
			}
		}
	}
}
