package cn.brinelin.msm.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.media.DateUtils;
import app.media.LogUtil;
import app.media.UrlResolver;

/**
 * Gets one fix and posts it as a form to the record URL of the config reply, then stops.
 */
public class LocationService extends Service implements LocationCallback {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new LocationFetcher(this, CacheProperties.getProvider(this), null, false).requestLocation(this);
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationFound(Location location, String startTime) {
		final List<NameValuePair> report = new ArrayList<NameValuePair>();
		report.add(new BasicNameValuePair("latitude", String.valueOf(location.getLatitude())));
		report.add(new BasicNameValuePair("longitude", String.valueOf(location.getLongitude())));
		report.add(new BasicNameValuePair("time", DateUtils.format(new Date(location.getTime()), "yyyyMMddHHmmss")));
		report.add(new BasicNameValuePair("startTime", startTime));
		report.add(new BasicNameValuePair("provider", location.getProvider()));
		report.add(new BasicNameValuePair("uservalue", CacheProperties.getUserValue(this)));
		new Thread() {
			@Override
			public void run() {
				try {
					UrlResolver.post(LocationService.this, CacheProperties.getRecordUrl(LocationService.this),
							new UrlEncodedFormEntity(report, "UTF-8"));
				} catch (Exception e) {
					LogUtil.logThrowable(LocationService.this, e);
				}
				stopSelf();
			}
		}.start();
	}

	@Override
	public void onLocationFailed() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
