// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import java.util.Arrays;
import java.util.List;

/** A route as the points it passes. */
public class MKRoute {
	final List<GeoPoint> points;

	MKRoute(GeoPoint... points) {
		this.points = Arrays.asList(points);
	}
}
