package cn.brinelin.msm.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKLocationManager;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.media.DateUtils;

/**
 * Gets a fix for one request. "gpsFirst": GPS, and the map SDK's network location when GPS sees
 * too few satellites in time (FirstGpsFixTask, SecondGpsFixTask, GpsRetryTimeoutTask).
 * "networkFirst": the network fix, then GPS for a better one. GPS fixes arrive on the looper of the
 * thread that starts GPS.
 */
public class LocationFetcher implements LocationListener {

	LocationCallback callback;
	boolean finished;
	final String provider;
	private final boolean forceGps;
	/** When the request started. */
	String networkTime;
	final long timeoutMillis = 60000;
	TimerTask timeoutTask;
	Timer timer;
	GnssStatus gpsStatus;
	final LocationManager locationManager;
	final BMapManager mapManager;
	MKLocationManager mapLocationManager;
	final com.baidu.mapapi.LocationListener mapLocationListener = new NetworkLocationListener(this);
	/** Set once GPS has given a fix or has been given up; guarded by this. */
	private boolean gpsDone;
	private final GnssStatus.Callback gpsStatusListener = new GpsStatusListener(this);

	/**
	 * @param mapManager the map manager for network location; null makes one
	 * @param forceGps start with GPS even when the provider is "networkFirst"
	 */
	public LocationFetcher(Context context, String provider, BMapManager mapManager, boolean forceGps) {
		this.provider = provider;
		this.forceGps = forceGps;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.mapManager = mapManager != null ? mapManager : new BMapManager(context.getApplicationContext());
	}

	public void requestLocation(LocationCallback callback) {
		this.callback = callback;
		networkTime = DateUtils.format(new Date(), "yyyyMMddHHmmss");
		if (LocationProvider.NETWORKFIRST.equals(provider) && !forceGps) {
			startNetworkLocation();
		} else {
			startGps();
		}
	}

	/** Listens to GPS; the first satellite check comes after 2/5 of the timeout. */
	void startGps() {
		synchronized (this) {
			gpsDone = false;
		}
		timer = new Timer(true);
		locationManager.registerGnssStatusCallback(gpsStatusListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		timeoutTask = new FirstGpsFixTask(this);
		timer.schedule(timeoutTask, timeoutMillis * 2 / 5);
	}

	void startNetworkLocation() {
		mapLocationManager = mapManager.getLocationManager();
		mapLocationManager.enableProvider(1);
		mapManager.start();
		mapLocationManager.requestLocationUpdates(mapLocationListener);
	}

	void stopGpsListeners() {
		locationManager.removeUpdates(this);
		locationManager.unregisterGnssStatusCallback(gpsStatusListener);
	}

	/** Satellites in the last GPS status. */
	int countSatellites() {
		return gpsStatus == null ? 0 : gpsStatus.getSatelliteCount();
	}

	/** GPS gave no fix in time: "gpsFirst" turns to the network, anything else fails. */
	synchronized void giveUpGps() {
		if (!finished && !gpsDone) {
			gpsDone = true;
			stopGpsListeners();
			timer.cancel();
			if (LocationProvider.GPSFIRST.equals(provider)) {
				startNetworkLocation();
			} else {
				callback.onLocationFailed();
			}
		}
	}

	/**
	 * Map coordinates back to WGS84: p - (f(p) - p) for the SDK's conversion f.
	 */
	double[] convertCoordinates(double latitude, double longitude) {
		GeoPoint p = CoordinateConvert.bundleDecode(CoordinateConvert.fromWgs84ToBaidu(
				new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6))));
		return new double[] { 2 * latitude - p.getLatitudeE6() / 1e6, 2 * longitude - p.getLongitudeE6() / 1e6 };
	}

	/** A GPS fix ends the request. */
	@Override
	public synchronized void onLocationChanged(Location location) {
		if (gpsDone) {
			return;
		}
		gpsDone = true;
		finished = true;
		stopGpsListeners();
		timer.cancel();
		callback.onLocationFound(location, networkTime);
	}
}
