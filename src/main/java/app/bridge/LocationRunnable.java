package app.bridge;

import android.app.Activity;
import android.os.Looper;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.location.LocationFetcher;
import cn.brinelin.msm.ui.PageController;

final class LocationRunnable implements Runnable {
	final String enabled;
	final Activity activity;
	final String provider;
	final Function callback;
	final Scriptable scope;
	final PageController webView;
	final Function errorCallback;

	LocationRunnable(String enabled, Activity activity, String provider,
            Function callback, PageController webView, Scriptable scope,
            Function errorCallback) {
		super();
		this.enabled = enabled;
		this.activity = activity;
		this.provider = provider;
		this.callback = callback;
		this.webView = webView;
		this.scope = scope;
		this.errorCallback = errorCallback;
	}

	@Override
	public void run() {
        boolean forceGps = "false".equals(enabled);

        LocationFetcher client = new LocationFetcher(activity, provider, null, forceGps);
        Looper.prepare();
        client.requestLocation(new LocationReporter(this));
        Looper.loop();
    }

}
