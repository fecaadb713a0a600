package cn.brinelin.msm.application;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.brinelin.msm.ui.AppConstants;

/**
 * The device and app details pages ask for, read from the activity Main hands over. It also keeps
 * the server search's eCode and app server url for the chosen result.
 */
public class DeviceInfo {
	private static DeviceInfo instance = new DeviceInfo();
	private Context context;
	private DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	private String url;
	private String eCode;

	public static DeviceInfo getInstance() {
		return instance;
	}

	public void initialize(Activity activity) {
		context = activity.getApplicationContext();
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	/**
	 * The density bucket: ldpi, mdpi, hdpi or xhdpi.
	 */
	public String getDensity() {
		int dpi = metrics.densityDpi;
		return dpi <= DisplayMetrics.DENSITY_LOW ? "ldpi" : dpi <= DisplayMetrics.DENSITY_MEDIUM ? "mdpi"
				: dpi <= DisplayMetrics.DENSITY_HIGH ? "hdpi" : "xhdpi";
	}

	public String getScreenSize() {
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * Null when the system withholds the id from this app.
	 */
	public String getDeviceId() {
		try {
			return telephony().getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getImsi() {
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getOperator() {
		return telephony().getNetworkOperatorName();
	}

	public String getMacAddress() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public String getAppId() {
		return AppConstants.appCode;
	}

	public String getAppVersion() {
		return AppConstants.clientId;
	}

	public int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getECode() {
		return eCode;
	}

	public void setECode(String eCode) {
		this.eCode = eCode;
	}
}
