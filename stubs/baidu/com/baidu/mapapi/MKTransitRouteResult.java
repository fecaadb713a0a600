// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRouteResult {
	private final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
	private MKPlanNode start;

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
