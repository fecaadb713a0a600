package app.bridge;

import android.app.Activity;
import android.os.Looper;

import app.loader.ActionArgs;
import app.loader.ScriptFunction;

import cn.brinelin.msm.location.LocationFetcher;
import cn.brinelin.msm.ui.PageController;

final class LocationRunnable implements Runnable {
	final String enabled;
	final Activity activity;
	final String provider;
	final ScriptFunction callback;
	final ActionArgs scope;
	final PageController webView;
	final ScriptFunction errorCallback;

	LocationRunnable(String enabled, Activity activity, String provider,
            ScriptFunction callback, PageController webView, ActionArgs scope,
            ScriptFunction errorCallback) {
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
