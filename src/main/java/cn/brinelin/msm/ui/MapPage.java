/*
 * Map widget that wraps a Baidu MapView and applies queued overlay widgets to it.
 * createContentView builds the MapView, and the string setters fill in center, zoom, traffic and
 * satellite. buildLayout applies those values, creates the controller and the search module, and
 * then runs refreshOverlays. setZoomLevel, setCenterAddress, geocode and addOverlayAndRefresh rely
 * on buildLayout having run. addOverlay only queues; refreshOverlays handles each queued overlay
 * once, giving the search module to searching overlays and adding drawable ones to the map.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.brinelin.msm.application.MSMApplication;
import map.LatLon;
import map.SearchResultListener;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.msm.ui.util.NumberUtils;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapPage extends BaseViewWidget {
	// 地图窗口组件对象
	public MapView mapView;
	// 地图控制组件对象
	private MapController mapController;

	/**
	 * Every overlay widget added, in order; entries before refreshedCount have already been
	 * applied to the map.
	 */
	private List overlays = new ArrayList();
	// 已处理的覆盖物数量
	private int refreshedCount = 0;

	// 地图检索模块
	private MKSearch search;

	private MSMApplication application;
	// 地图初始中心点
	private LatLon center;
	// 地图缩放级别
	private int zoomLevel = 12;

	// 视图交通图
	private boolean trafficEnabled = false;
	// 视图卫星图
	private boolean satelliteEnabled = false;

	/**
	 * Default center used until a center string is set; jsConstructor calls this.
	 */
	private void initCenter() {
		center = new LatLon("39.915,  116.404");

	}

	/**
	 * Walks only the overlays added since the last call. With 3 applied and 2 more queued, it
	 * handles indices 3 and 4, then sets refreshedCount to 5. The type checks are independent, so
	 * a widget matching several types gets each action.
	 */
	private void refreshOverlays() {
		List mapOverlays = mapView.getOverlays();

		for (Iterator it = overlays.subList(refreshedCount, overlays.size()).iterator(); it.hasNext();) {
			OverlayWidget overlayWidget = (OverlayWidget) it.next();
			if (overlayWidget instanceof PoiSearchField) {
				((PoiSearchField) overlayWidget).search(search);
			}
			if (overlayWidget instanceof MapOverlayLayer) {
				mapOverlays.add(overlayWidget.createOverlay());
			}
			if (overlayWidget instanceof MyLocationOverlayWidget) {
				application = (MSMApplication) host.getActivity().getApplication();
				MKLocationManager mlManager = application.mapManager
						.getLocationManager();
				mlManager.enableProvider(1);
				mlManager.enableProvider(0);
				if (((MyLocationOverlayWidget) overlayWidget).isMyLocationEnabled()) {
					//设置地图中心为当前位置
					MyLocationOverlay myLocationOverlay = (MyLocationOverlay) overlayWidget
							.createOverlay();
					// With location display on, the map is centered on the overlay's current
					// location before the overlay is added.
					mapController.setCenter(myLocationOverlay.getMyLocation());
				}
				mapOverlays.add(overlayWidget.createOverlay());
			}
			if (overlayWidget instanceof RoutePlanElement) {
				((RoutePlanElement) overlayWidget).search(search);
			}
			if (overlayWidget instanceof TransitOverlay2) {
				((TransitOverlay2) overlayWidget).search(search);
			}
			if (overlayWidget instanceof ItemizedOverlay2) {
				((ItemizedOverlay2) overlayWidget).update();

				mapOverlays.add(overlayWidget.createOverlay());
			}
		}
		refreshedCount = overlays.size();
		mapView.invalidate();

	}

	public void addOverlay(OverlayWidget overlay) {
		overlay.setMapPage(this);
		overlays.add(overlay);

	}

	/**
	 * Treats the inputs as WGS84, converts them to Baidu coordinates, recenters the map and
	 * returns degrees by dividing the E6 integers by 1E6; 39915000 gives 39.915.
	 */
	public Double[] geocode(String latitude, String longitude) {
		GeoPoint gp = new LatLon(latitude + "," + longitude).toGeoPoint();
		gp = CoordinateConvert.bundleDecode(CoordinateConvert
				.fromWgs84ToBaidu(gp));
		mapController.setCenter(gp);
		return new Double[] { gp.getLatitudeE6() / 1E6,
				gp.getLongitudeE6() / 1E6 };
	}

	@Override
	protected View createContentView() {
		mapView = new MapView(context);
		ViewGroup.LayoutParams mapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mapView.setLayoutParams(mapParams);
		mapView.setClickable(true);
		return mapView;
	}

	public void addOverlayAndRefresh(OverlayWidget overlayWidget) {
		addOverlay(overlayWidget);
		refreshOverlays();
	}

	@Override
	protected void applyContentStyle(StyleMap styleMap) {

	}

	/**
	 * Only a case-insensitive "true" enables satellite view; any other value, null included,
	 * disables it.
	 */
	public void setSatelliteEnabled(String enabledStr) {
		if ("true".equalsIgnoreCase(enabledStr)) {
			satelliteEnabled = true;
		} else {
			satelliteEnabled = false;
		}
		mapView.setSatellite(satelliteEnabled);
	}

	public void buildLayout() {

		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.setTraffic(trafficEnabled);
		mapView.setSatellite(satelliteEnabled);

		mapController = mapView.getController();
		mapController.setZoom(zoomLevel);
		mapController.setCenter(center.toGeoPoint());

		search = new MKSearch();
		MSMApplication application = (MSMApplication) host.getActivity()
				.getApplication();
		search.init(application.mapManager, new SearchResultListener(this));

		// 添加覆盖物
		refreshOverlays();
	}

	/**
	 * Blank or null strings keep the current center.
	 */
	public void setCenterFromString(String geoPointHolderStr) {
		if (StringUtils.hasText(geoPointHolderStr)) {
			center = new LatLon(geoPointHolderStr);
		}
	}

	/**
	 * Unlike refreshOverlays, this method and pauseOverlays visit every overlay, applied or not.
	 * For each location overlay, they switch location, compass and updates on or off.
	 */
	public void resumeOverlays() {
		for (Iterator it = overlays.iterator(); it.hasNext();) {
			OverlayWidget overlayWidget = (OverlayWidget) it.next();
			if (overlayWidget instanceof MyLocationOverlayWidget) {
				MyLocationOverlayWidget mLocationOverlayWidget = (MyLocationOverlayWidget) overlayWidget;
				mLocationOverlayWidget.enableMyLocation();
				mLocationOverlayWidget.enableCompass();
				((MyLocationOverlayWidget) mLocationOverlayWidget)
						.startLocationUpdates();
			}
		}
	}

	/**
	 * Non-numeric strings are ignored, and decimals are truncated, so "12.7" sets 12.
	 */
	public void setZoomLevelFromString(String levelStr) {
		if (NumberUtils.isNumber(levelStr)) {
			zoomLevel = (int) Double.parseDouble(levelStr);
		}
	}

	public void pauseOverlays() {
		for (Iterator it = overlays.iterator(); it.hasNext();) {
			OverlayWidget overlayWidget = (OverlayWidget) it.next();
			if (overlayWidget instanceof MyLocationOverlayWidget) {
				MyLocationOverlayWidget mLocationOverlayWidget = (MyLocationOverlayWidget) overlayWidget;
				mLocationOverlayWidget.disableMyLocation();
				mLocationOverlayWidget.disableCompass();
				((MyLocationOverlayWidget) mLocationOverlayWidget)
				.stopLocationUpdates();
			}
		}
	}

	/**
	 * Unlike setZoomLevelFromString, this applies the level to the map at once.
	 */
	public void setZoomLevel(String levelStr) {
		setZoomLevelFromString(levelStr);
		mapController.setZoom(zoomLevel);
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public boolean isSatelliteEnabled() {
		return satelliteEnabled;
	}

	public String[] getCenterCoordinates() {
		return center.toArray();
	}

	// 获取当前地图缩放级别
	public int getZoomLevel() {
		return zoomLevel;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initCenter();
	}

	public MapView getMapView() {
		return this.mapView;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List getOverlays() {
		return this.overlays;
	}

	public void setTrafficFromString(String trafficStr) {
		if ("true".equalsIgnoreCase(trafficStr)) {
			trafficEnabled = true;
		} else {
			trafficEnabled = false;
		}
		mapView.setTraffic(trafficEnabled);
	}

	public void setCenterAddress(String param) {
		setCenterFromString(param);
		mapController.setCenter(center.toGeoPoint());
	}
}
