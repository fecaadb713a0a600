/*
 * Runs one keyword search on its own thread. It posts the keyword as a UTF-8 form to
 * AppConstants.serverUrl, treats the trimmed reply as a URL, then pull-parses the XML fetched from
 * that URL. Parsed values go straight into SearchActivity fields (results, recentKeywords,
 * searchHistory). Progress is reported through searchHandler: what 1 before the search, 0 after
 * it, and 2 or 3 on failure.
 */
package cn.brinelin.msm.android;

import android.util.Log;

import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.msm.ui.AppConstants;

import cn.brinelin.msm.ui.download.DownloadException;
import http.HttpUtil;
import app.media.RedirectInfo;
import app.media.UrlResolver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

 class SearchThread extends Thread {
	SearchActivity activity;
	String keyword;

	SearchThread(SearchActivity a, String k) {
		activity = a;
		keyword = k;
	}

	@Override
	public void run() {
		try {
			// 显示加载提示
			activity.searchHandler.sendEmptyMessage(1);

			// 搜索
			RedirectInfo redirectInfo = new RedirectInfo();
			List<NameValuePair> search = new ArrayList<NameValuePair>();
			search.add(new BasicNameValuePair("keyword", keyword));
			UrlEncodedFormEntity paramEntity = new UrlEncodedFormEntity(search,
					"utf-8");
			// The first request yields only a URL; the search data itself comes from the second
			// fetch below.
			String searchManaUrl = UrlResolver.post(activity, redirectInfo,
					AppConstants.serverUrl, paramEntity).trim();

			InputStream stream = HttpUtil.toInputStream(searchManaUrl,
					"utf-8");

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(stream, "UTF-8");

			// These fresh lists replace the ones that what 1 cleared. appName and appCode tags
			// must come in pairs so that index i in each list refers to the same app.
			activity.results = new ArrayList<String>();
			activity.recentKeywords = new ArrayList<String>();
			int eventType = xpp.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				String tag = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The parser starts on START_DOCUMENT, so searchHistory is set before any
					// eCode or url tag calls its setters.
					activity.searchHistory = DeviceInfo.getInstance();
					break;
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("appName")) {
						activity.results.add(xpp.nextText());
					} else if (tag.equalsIgnoreCase("appCode")) {
						activity.recentKeywords.add(xpp.nextText());
					} else if (tag.equalsIgnoreCase("eCode")) {
						String eCode = xpp.nextText();
						Log.i("eCode", eCode);
						activity.searchHistory.setECode(eCode);
					} else if (tag.equalsIgnoreCase("name")) {
						String serverName = xpp.nextText();
						Log.i("name", serverName);
						// The name value reaches the UI through StatusUpdateRunnable on the UI
						// thread, because this thread must not touch views.
						activity.runOnUiThread(new StatusUpdateRunnable(this,
								serverName));
					} else if (tag.equalsIgnoreCase("url")) {
						String baseUrl = xpp.nextText();
						Log.i("url", baseUrl);
						activity.searchHistory.setUrl(baseUrl);
					}
				}
				eventType = xpp.next();
			}

			// 取消加载提示
			activity.searchHandler.sendEmptyMessage(0);
		} catch (DownloadException e) {
			activity.searchHandler.sendEmptyMessage(2);
			e.printStackTrace();
		} catch (Exception e) {
			activity.searchHandler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
