/*
 * Runs one location request on its own thread that has a Looper. It sets how many reports to
 * expect and starts a LocationFetcher whose results go to a LocationReporter holding this object.
 * It then loops until that reporter ends the loop. The callbacks, scope and page are kept here for
 * the reporter.
 */
package app.bridge;

import android.app.Activity;
import android.os.Looper;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.location.LocationFetcher;
import cn.brinelin.msm.location.LocationProvider;
import cn.brinelin.msm.ui.PageController;

final class LocationRunnable implements Runnable {
	final String enabled;
	final Activity activity;
	final String provider;
	final Function callback;
	final Scriptable scope;
	final PageController webView;
	final Function errorCallback;
	/** The request's loop, which the fetcher's last report ends. */
	Looper looper;
	/** networkFirst reports the network's answer, then GPS's; the other providers report once. */
	int reportsLeft;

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
        // Only the exact value "false" forces GPS; null or any other value does not. Forcing GPS
        // also cuts networkFirst down to one report.
        boolean forceGps = "false".equals(enabled);
        reportsLeft = LocationProvider.NETWORKFIRST.equals(provider) && !forceGps ? 2 : 1;

        LocationFetcher client = new LocationFetcher(activity, provider, null, forceGps);
        // The looper is prepared and stored before requestLocation so that it exists when the
        // reporter quits it. loop then blocks this thread until that happens.
        Looper.prepare();
        looper = Looper.myLooper();
        client.requestLocation(new LocationReporter(this));
        Looper.loop();
    }

}
