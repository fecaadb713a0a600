/*
 * Builds file-system paths for the app. The config, res and cache directories live under the app's
 * private files directory, inside a folder named after the category that MSMApplication returns.
 * Image and attachment directories live under an Imag folder on external storage, or under the
 * data directory when external storage is not mounted. The class also reads an attachment path
 * from the "config" preferences and builds a small identity XML document from AppConstants.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.ui.AppConstants;

import org.dom4j.DocumentHelper;
import org.dom4j.Document;
import org.dom4j.Element;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;

public class PathUtils {
	
	public static String getAppsPath() {
		return getImagePath("apps");
	}
	
	public static String getResPath(Context ctx) {
		File filesDir = ctx.getFilesDir();
		// The application context must be an MSMApplication or the cast throws; the category keeps
		// each category's files apart, e.g. files/<category>/res/.
		String category = ((MSMApplication)ctx.getApplicationContext()).getCategory();
			
		return filesDir.getAbsolutePath() + "/" + category + "/res/";
	}
	
	public static String getImagePath(String desc) {
		boolean sdCardExist = MediaHelper.isExternalStorageMounted();
		File dir = null;
		
		if (!sdCardExist) {
			dir = new File(Environment.getDataDirectory().getAbsolutePath() + "/Imag/"+  desc);
		} else {
			dir = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath() + "/Imag/" + desc);
		}
		
		// The directory is created on first use, so the returned path exists unless mkdirs fails.
		if (!dir.exists()) { // 判断文件目录是否存在
			dir.mkdirs();
		}
		
		return dir.getAbsolutePath();
	}
	
	public static String buildIdentityJson() {
		Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement("identity");
        Element eCode = root.addElement("eCode");
        Element appCode = root.addElement("appCode");
        Element platform = root.addElement("platform");
        Element versionCode = root.addElement("versionCode");
        // The eCode element takes AppConstants.appCode, and the appCode element takes
        // AppConstants.clientId.
        eCode.setText(AppConstants.appCode);
        appCode.setText(AppConstants.clientId);
        platform.setText("android");
        versionCode.setText("A0380");
        
        return doc.asXML();
	}
	
	public static String getConfigPath(Context ctx) {
		File filesDir = ctx.getFilesDir();
		String category = ((MSMApplication)ctx.getApplicationContext()).getCategory();
			
		return filesDir.getAbsolutePath() + "/" + category + "/config/";
	}
	
	public static String getCachePath(Context ctx) {
		File filesDir = ctx.getFilesDir();
		String category = ((MSMApplication)ctx.getApplicationContext()).getCategory();
			
		return filesDir.getAbsolutePath() + "/" + category + "/cache/";
	}
	
	public static String getAttachmentPath(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
		String attachmentpath = pref.getString("attachmentpath", "");
		// An unset or blank preference falls back to the attachment directory from getImagePath,
		// which creates it.
		if ( ! StringUtils.isNotBlank(attachmentpath)) {
			attachmentpath = getImagePath("attachment");
		}
		
		return attachmentpath;
	}
	
	public static File getResXmlFile(Context ctx) {
		String path = getConfigPath(ctx);
		File file = new File(path + "res.xml");
		
		// Null, rather than a File that does not exist, tells callers there is no res.xml in the
		// config directory.
		return file.exists() ? file : null;
	}
	
	public static void deleteResXml(Context ctx) {
		String path = getConfigPath(ctx);
		File file = new File(path + "res.xml");
		
		if (file.exists()) {
			file.delete();
		}
	}
}
