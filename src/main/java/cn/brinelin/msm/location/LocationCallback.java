package cn.brinelin.msm.location;

import android.location.Location;

/**
 * Receives the outcome of a LocationFetcher request.
 */
public interface LocationCallback {
	/** A fix, with the time the request started (yyyyMMddHHmmss). */
	void onLocationFound(Location location, String startTime);

	void onLocationFailed();
}
