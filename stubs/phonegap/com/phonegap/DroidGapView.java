// Stand-in for PhoneGap's DroidGapView (never published to Maven Central): a WebView with JavaScript on.
package com.phonegap;

import android.app.Activity;
import android.webkit.WebView;

public class DroidGapView extends WebView {
	public DroidGapView(Activity activity) {
		super(activity);
		getSettings().setJavaScriptEnabled(true);
	}

	public void loadHtml(String baseUrl, String html) {
		loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
	}
}
