package app.bridge;

import android.location.Location;

import app.loader.ParamMap;

import cn.brinelin.msm.location.LocationCallback;

import java.util.Date;

import util.DateUtils;

class LocationReporter implements LocationCallback {
	final LocationRunnable paramLocationRunnable;

	LocationReporter(LocationRunnable paramLocationRunnable) {
		this.paramLocationRunnable = paramLocationRunnable;
	}

	@Override
	public void onLocationFailed() {
		if (this.paramLocationRunnable.errorCallback != null) {
			this.paramLocationRunnable.webView.getActivity().runOnUiThread(
					new ScriptEventRunner(this));
		}
	}

	@Override
	public void onLocationReceived(Location paramLocation,
			String paramString) {
		if (this.paramLocationRunnable.callback != null) {
			ParamMap tempParamMap = new ParamMap();
			tempParamMap.put("latitude",
					Double.valueOf(paramLocation.getLatitude()), 1);
			tempParamMap
					.put("longitude", Double.valueOf(paramLocation.getLongitude()), 1);
			tempParamMap.put("accuracy",
					Float.valueOf(paramLocation.getAccuracy()), 1);
			tempParamMap.put("speed",
					Float.valueOf(paramLocation.getSpeed()), 1);
			tempParamMap.put("altitude",
					Double.valueOf(paramLocation.getAltitude()), 1);
			if (paramLocation.getTime() != 0L) {
				tempParamMap.put("time", DateUtils.format(new Date(
						paramLocation.getTime()), "yyyyMMddHHmmss"), 1);
			}
			tempParamMap.put("startTime", paramString, 1);
			tempParamMap.put("provider", paramLocation.getProvider(), 1);
			this.paramLocationRunnable.webView.getActivity().runOnUiThread(
					new ScriptCallRunner(this, tempParamMap));
		}
	}
}
