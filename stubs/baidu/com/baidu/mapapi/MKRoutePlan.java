// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
