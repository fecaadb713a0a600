// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

/** One plan here. */
public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
