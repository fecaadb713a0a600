// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

/** No search service behind it yet: each request returns -1 (not sent) and the listener is not called. */
public class MKSearch {
	public boolean init(BMapManager manager, MKSearchListener listener) {
		return true;
	}

	public int poiSearchInCity(String city, String key) {
		return -1;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		return -1;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return -1;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return -1;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return -1;
	}

	public int setDrivingPolicy(int policy) {
		return policy;
	}

	public int setTransitPolicy(int policy) {
		return policy;
	}
}
