// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

/** The stand-in map draws in WGS84, so the conversions keep the point as it is. */
public class CoordinateConvert {
	public static GeoPoint fromWgs84ToBaidu(GeoPoint point) {
		return point;
	}

	public static GeoPoint bundleDecode(GeoPoint point) {
		return point;
	}
}
