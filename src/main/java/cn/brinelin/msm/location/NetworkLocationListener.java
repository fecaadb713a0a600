/*
 * Handles one Baidu location result for LocationFetcher. A non-null fix is rebuilt as a new
 * "network" Location with coordinates from convertCoordinates and the current time. Baidu updates
 * and the map manager are stopped, and the fix goes to the callback together with networkTime; a
 * null result stops the same way and reports failure. In network-first mode GPS is started after
 * the callback in either case.
 */
package cn.brinelin.msm.location;

import android.location.Location;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

import app.media.LogUtil;

/**
 * 监听网络定位结果
 */
class NetworkLocationListener implements LocationListener {
	/**
	 * 控制发送网络定位请求
	 */
	final LocationFetcher controller;

	NetworkLocationListener(LocationFetcher controller) {
		this.controller = controller;
	}

	/** 收到百度定位结果 */
	@Override
	public void onLocationChanged(Location loc) {
		if (loc != null) {
			LogUtil.logInfo(this, String.format("您当前的位置:\r\n纬度:%f\r\n经度:%f",
					loc.getLongitude(), loc.getLatitude()));
			Location newLocation = new Location("network");
			double lon = loc.getLongitude();
			double lat = loc.getLatitude();
			LogUtil.logInfo("before", lon + "---" + lat);
			GeoPoint point = CoordinateConvert.fromWgs84ToBaidu(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)));
			// 由转换前后的差值反推坐标: 2*原坐标-转换坐标
			point = CoordinateConvert.bundleDecode(point);
			lon = point.getLongitudeE6() / 1e6;
			lat = point.getLatitudeE6() / 1e6;
			LogUtil.logInfo("after", lon + "---" + lat);
			lat = 2 * loc.getLatitude() - lat;
			lon = 2 * loc.getLongitude() - lon;

			// Only these converted values reach the Location: latitude at index 0 and longitude at
			// index 1, both computed from the raw reading.
			double[] coordinates = controller.convertCoordinates(
					loc.getLatitude(), loc.getLongitude());
			LogUtil.logInfo("NET", "" + coordinates[0] + "---" + coordinates[1]);
			newLocation.setLatitude(coordinates[0]);
			newLocation.setLongitude(coordinates[1]);
			newLocation.setTime(System.currentTimeMillis());
			// Updates stop after the first result, fixed or not, and before the callback runs.
			controller.mapLocationManager.removeUpdates(controller.mapLocationListener);
			controller.mapManager.stop();
			LogUtil.logInfo(this, "移除百度定位");
			if (LocationProvider.NETWORKFIRST.equals(controller.provider)) {
				controller.callback.onLocationFound(newLocation, controller.networkTime);
				controller.startGps();
			} else {
				controller.callback.onLocationFound(newLocation, controller.networkTime);
			}
		} else {
			controller.mapLocationManager.removeUpdates(controller.mapLocationListener);
			controller.mapManager.stop();
			if (LocationProvider.NETWORKFIRST.equals(controller.provider)) {
				controller.callback.onLocationFailed();
				controller.startGps();
			} else {
				controller.callback.onLocationFailed();
			}
		}
	}
}
