// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
