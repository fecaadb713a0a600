/*
 * Fetches an app's detail record on a worker thread and acts on its type: "0" downloads its home
 * and resource URLs through the page, and "1" either checks and downloads a package path or
 * launches the named package. The raw response and any failure go into PhonePlugin's static
 * fields. Failures reach the handler as what 1 for a DownloadException and 0 otherwise, and
 * DownloadResultHandler picks its report from that code.
 */
package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Node;

import java.util.Timer;

import app.media.UrlResolver;
import app.media.XmlParser;

import cn.brinelin.msm.ui.download.DownloadException;

final class AppDetailLoader implements Runnable {
	final Activity activity;
	final String appCode;
	final Timer timer;
	final WindowManager windowManager;
	final RelativeLayout layout;
	final PageController page;
	final Handler handler;

	AppDetailLoader(Activity activity,
			String appCode, Timer timer,
			WindowManager windowManager,
			RelativeLayout layout,
			PageController page, Handler handler) {
		this.activity = activity;
		this.appCode = appCode;
		this.timer = timer;
		this.windowManager = windowManager;
		this.layout = layout;
		this.page = page;
		this.handler = handler;
	}

	public void run() {
		try {
			String str5 = UrlResolver.get(activity,
					AppConstants.extraParam+"/usr/app/detail?appCode="+appCode);
			// The timer and overlay are torn down here only after the fetch returns; if the fetch
			// throws, DownloadResultHandler does this instead.
			this.timer.cancel();
			this.windowManager.removeView(this.layout);
			PhonePlugin.cachedValue = str5;
			Node node = XmlParser
					.parseXml(str5).selectSingleNode("/app");
			String str3 = node.selectSingleNode("type").getText();
			String str4 = node.selectSingleNode("name").getText();
			// A missing element makes selectSingleNode return null, so getText throws and the
			// failure is sent as what 0. A type other than "0" or "1" does nothing.
			if ("0".equals(str3)) {
				String str1 = node.selectSingleNode("homeUrl").getText();
				String str2 = node.selectSingleNode("resUrl").getText();
				// loop() blocks this thread until its looper quits, and prepare() throws if the
				// thread already has a looper.
				Looper.prepare();
				this.page.downloadFile(str1, str2, str4);
				Looper.loop();
			} else if ("1".equals(str3)) {
				String str1 = node.selectSingleNode("path").getText();
				String appCode = node.selectSingleNode("pkgName").getText();
				String str2 = node.selectSingleNode("versionCode").getText();
				if (StringUtils.isNotEmpty(str1)) {
					Looper.prepare();
					PhonePlugin.downloadIfOutdated(this.activity, str1, appCode, str2);
					Looper.loop();
				} else {
					PhonePlugin.launchPackage(this.activity, appCode);
				}
			}
		} catch (DownloadException localHttpException) {
			localHttpException.printStackTrace();
			PhonePlugin.lastError = localHttpException;
			this.handler.sendEmptyMessage(1);
		} catch (Exception localException) {
			localException.printStackTrace();
			PhonePlugin.lastError = localException;
			this.handler.sendEmptyMessage(0);
		}
	}

}
