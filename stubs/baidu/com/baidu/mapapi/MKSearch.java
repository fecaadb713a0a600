// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Answers from the places in POIS, the stand-in's own data (the SDK asks Baidu's servers): a POI
 * search lists the places whose name holds the keyword, in the city or within the radius; a route
 * runs straight from the start place to the end place, found by name. Answers come on the main
 * thread after the call returns; none found is error 100 with a null result.
 */
public class MKSearch {
	public static final ArrayList<MKPoiInfo> POIS = new ArrayList<MKPoiInfo>();
	static {
		place("天安门", 39908700, 116397500);
		place("北京站", 39903000, 116427000);
		place("景山公园", 39925400, 116396600);
	}
	private static final int NOT_FOUND = 100;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchInCity(String city, String key) {
		return poiSearch(key, city, null, 0);
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		return poiSearch(key, null, center, radius);
	}

	private int poiSearch(String key, String city, GeoPoint center, int radius) {
		final MKPoiResult result = new MKPoiResult();
		float[] distance = new float[1];
		for (MKPoiInfo poi : POIS) {
			if (center != null) {
				Location.distanceBetween(center.getLatitudeE6() / 1e6, center.getLongitudeE6() / 1e6,
						poi.pt.getLatitudeE6() / 1e6, poi.pt.getLongitudeE6() / 1e6, distance);
			}
			if (poi.name.contains(key) && (city == null || city.equals(poi.city)) && distance[0] <= radius) {
				result.getAllPoi().add(poi);
			}
		}
		handler.post(new Runnable() {
			public void run() {
				boolean found = !result.getAllPoi().isEmpty();
				listener.onGetPoiResult(found ? result : null, 0, found ? 0 : NOT_FOUND);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return routeSearch(0, start, end);
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return routeSearch(1, start, end);
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return routeSearch(2, start, end);
	}

	/** kind: 0 driving, 1 walking, 2 transit. */
	private int routeSearch(final int kind, final MKPlanNode start, MKPlanNode end) {
		final MKRoute route = locate(start) && locate(end) ? new MKRoute(start.pt, end.pt) : null;
		final int error = route == null ? NOT_FOUND : 0;
		handler.post(new Runnable() {
			public void run() {
				if (kind == 0) {
					listener.onGetDrivingRouteResult(route == null ? null : new MKDrivingRouteResult(start, new MKRoutePlan(route)), error);
				} else if (kind == 1) {
					listener.onGetWalkingRouteResult(route == null ? null : new MKWalkingRouteResult(start, new MKRoutePlan(route)), error);
				} else {
					listener.onGetTransitRouteResult(route == null ? null : new MKTransitRouteResult(start, new MKTransitRoutePlan(route)), error);
				}
			}
		});
		return 0;
	}

	private static void place(String name, int latitudeE6, int longitudeE6) {
		MKPoiInfo poi = new MKPoiInfo();
		poi.name = name;
		poi.city = "北京";
		poi.pt = new GeoPoint(latitudeE6, longitudeE6);
		POIS.add(poi);
	}

	/** Sets the node's point from the place of its name; false when there is none. */
	private static boolean locate(MKPlanNode node) {
		for (MKPoiInfo poi : POIS) {
			if (poi.name.equals(node.name)) {
				node.pt = poi.pt;
			}
		}
		return node.pt != null;
	}

	public int setDrivingPolicy(int policy) {
		return policy;
	}

	public int setTransitPolicy(int policy) {
		return policy;
	}
}
