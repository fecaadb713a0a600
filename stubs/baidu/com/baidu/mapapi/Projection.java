// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint point, Point out);
}
