// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

public class MKPoiInfo {
	public String name;
	public String city;
	public GeoPoint pt;
}
