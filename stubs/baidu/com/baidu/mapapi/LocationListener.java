// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
