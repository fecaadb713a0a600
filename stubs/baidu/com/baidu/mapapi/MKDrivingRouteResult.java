// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
	private MKPlanNode start;

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
