/*
 * Receives one request's location results and forwards them to script callbacks on the UI thread.
 * It counts down the owning LocationRunnable's reportsLeft so that its looper quits after the last
 * report.
 */
package app.bridge;

import android.location.Location;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.location.LocationCallback;

import java.util.Date;

import app.media.DateUtils;

class LocationReporter implements LocationCallback {
	final LocationRunnable paramLocationRunnable;

	LocationReporter(LocationRunnable paramLocationRunnable) {
		this.paramLocationRunnable = paramLocationRunnable;
	}

	/** The fetcher's last report ends the request's loop. */
	private void reported() {
		if (--paramLocationRunnable.reportsLeft == 0) {
			paramLocationRunnable.looper.quit();
		}
	}

	@Override
	public void onLocationFailed() {
		// Counting down first ends the loop even when no callback is set. With reportsLeft at 2,
		// the second report reaches 0 and quits the looper.
		reported();
		if (this.paramLocationRunnable.errorCallback != null) {
			this.paramLocationRunnable.webView.getActivity().runOnUiThread(
					new ScriptEventRunner(this));
		}
	}

	@Override
	public void onLocationFound(Location paramLocation,
			String paramString) {
		reported();
		if (this.paramLocationRunnable.callback != null) {
			NativeObject tempParamMap = new NativeObject();
			// Attribute 1 is ScriptableObject.READONLY, so scripts cannot overwrite these fields.
			tempParamMap.defineProperty("latitude",
					Double.valueOf(paramLocation.getLatitude()), 1);
			tempParamMap
					.defineProperty("longitude", Double.valueOf(paramLocation.getLongitude()), 1);
			tempParamMap.defineProperty("accuracy",
					Float.valueOf(paramLocation.getAccuracy()), 1);
			tempParamMap.defineProperty("speed",
					Float.valueOf(paramLocation.getSpeed()), 1);
			tempParamMap.defineProperty("altitude",
					Double.valueOf(paramLocation.getAltitude()), 1);
			// A zero fix time leaves out "time", and other times are formatted as yyyyMMddHHmmss;
			// startTime is passed through unchanged.
			if (paramLocation.getTime() != 0L) {
				tempParamMap.defineProperty("time", DateUtils.format(new Date(
						paramLocation.getTime()), "yyyyMMddHHmmss"), 1);
			}
			tempParamMap.defineProperty("startTime", paramString, 1);
			tempParamMap.defineProperty("provider", paramLocation.getProvider(), 1);
			this.paramLocationRunnable.webView.getActivity().runOnUiThread(
					new ScriptCallRunner(this, tempParamMap));
		}
	}
}
