// Stand-in for the Baidu location SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.location;

import android.content.Context;

/** Nothing in the program starts it, so it is never started. */
public class LocationClient {
	public LocationClient(Context context) {
	}

	public boolean isStarted() {
		return false;
	}

	public void stop() {
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
	}
}
