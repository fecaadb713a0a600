// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

/** One plan here. */
public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKTransitRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
