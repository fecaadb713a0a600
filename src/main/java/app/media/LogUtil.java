/*
 * Logs a message to the Android log under a tag, either a given one or the caller's simple class
 * name, so caller must not be null. Null content is dropped. When enabled is set, the message is
 * also appended to a dated text file in a debuglog directory on external storage, after the
 * current time in yyyy-MM-dd HH:mm:ss:SSS form. logThrowable turns a throwable into text with
 * EmailValidator.throwableToString and logs it as an error.
 */
package app.media;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

public class LogUtil {
	/**
	 * Off by default, so no file is written until a caller sets it.
	 */
	public  static boolean enabled = false;
	
	/**
	 * Shared by every writeToFile call; the method is synchronized so two threads never use these
	 * streams at once.
	 */
	private static FileOutputStream fOut = null;
	private static OutputStreamWriter osw = null;
  
	public static void logInfo(Object caller, String content) {
		if(content!=null) {
			Log.i("[" + caller.getClass().getSimpleName() + "]", content);
			writeToFile("[" + caller.getClass().getSimpleName() + "]:" + content);
		}
	}

	public static void logThrowable(Object caller, Throwable e) {

		logError(caller, EmailValidator.throwableToString(e));
	}

	//数据写入sdcard
	public synchronized static void writeToFile(String content) {
		if(enabled){
			try {
				String prefDate =  DateUtils.format(new Date());
				File storageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/debuglog");
				if(!storageDir.exists()) {
					storageDir.mkdirs();
				}
				// One file per value of DateUtils.format(new Date()), so every entry made while
				// that value stays the same lands in the same file.
				File file = new File(storageDir, "log_"+prefDate+".txt");
				if (file == null) {
					Log.e("[LogUtil]",
							"get /sdcard/log.txt file failed, it is null,so can't write log and return");
					return;
				}

				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Append mode keeps earlier entries, and the streams are opened and closed again
				// on each call.
				fOut = new FileOutputStream(file, true);// 第二个参数为true，写入时为追加模式
				osw = new OutputStreamWriter(fOut);
				osw.write(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss:SSS"));
				osw.write(content);
				osw.write("\r\n");
				osw.flush();
				osw.flush();

			} catch (FileNotFoundException e) {
				Log.e("[LogUtil]", "write log exception, e.message is " + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("[LogUtil]", "write log exception, e.message is " + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fOut != null) {
						fOut.close();
					}
					if (osw != null) {
						osw.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public static void logInfo(String tag, String content) {
		if(content!=null) {
			Log.i(tag, content);
			writeToFile(tag + ":" + content);
		}
	}

	public static void logError(Object caller, String content) {
		if(content!=null) {
			Log.e("[" + caller.getClass().getSimpleName() + "]", content);
			writeToFile("[" + caller.getClass().getSimpleName() + "]:" + content);
		}
	}
	

	
	public static void logError(String tag, String content) {
		if(content!=null) {
			Log.e(tag, content);
			writeToFile(tag + content);
		}
	}
}
