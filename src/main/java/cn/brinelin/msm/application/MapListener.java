package cn.brinelin.msm.application;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

/**
 * Logs the map engine's network and key-permission errors.
 */
public class MapListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		Log.w("MapListener", "network error " + error);
	}

	@Override
	public void onGetPermissionState(int error) {
		Log.w("MapListener", "map key error " + error);
	}
}
