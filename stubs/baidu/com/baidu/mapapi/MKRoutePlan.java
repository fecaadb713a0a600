// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

public class MKRoutePlan {
	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	/** One route per plan here. */
	public MKRoute getRoute(int index) {
		return route;
	}
}
