// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
