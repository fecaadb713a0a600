package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import text.StringUtils;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageContext;

import dom.ConfigNode;

import java.util.Timer;

import app.media.UrlResolver;
import app.media.XmlParser;

import net.HttpException;

final class AppDetailLoader implements Runnable {
	final Activity activity;
	final String appCode;
	final Timer timer;
	final WindowManager windowManager;
	final RelativeLayout layout;
	final PageContext page;
	final Handler handler;

	AppDetailLoader(Activity activity,
			String appCode, Timer timer,
			WindowManager windowManager,
			RelativeLayout layout,
			PageContext page, Handler handler) {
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
			String str5 = UrlResolver.fetch(activity,
					AppConstants.extraParam+"/usr/app/detail?appCode="+appCode);
			this.timer.cancel();
			this.windowManager.removeView(this.layout);
			ResultBuilder.cachePath = str5;
			ConfigNode node = XmlParser
					.parseXml(str5).select("/app");
			String str3 = node.select("type").getText();
			String str4 = node.select("name").getText();
			if ("0".equals(str3)) {
				String str1 = node.select("homeUrl").getText();
				String str2 = node.select("resUrl").getText();
				Looper.prepare();
				this.page.downloadFile(str1, str2, str4);
				Looper.loop();
			} else if ("1".equals(str3)) {
				String str1 = node.select("path").getText();
				String appCode = node.select("pkgName").getText();
				String str2 = node.select("versionCode").getText();
				if (StringUtils.isNotEmpty(str1)) {
					Looper.prepare();
					ResultBuilder.downloadIfOutdated(this.activity, str1, appCode, str2);
					Looper.loop();
				} else {
					ResultBuilder.launchPackage(this.activity, appCode);
				}
			}
		} catch (HttpException localHttpException) {
			localHttpException.printStackTrace();
			ResultBuilder.lastError = localHttpException;
			this.handler.sendEmptyMessage(1);
		} catch (Exception localException) {
			localException.printStackTrace();
			ResultBuilder.lastError = localException;
			this.handler.sendEmptyMessage(0);
		}
	}

}
