package cn.brinelin.msm.pnclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Connects when a network comes up and disconnects when none is left.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final NotificationService service;

	ConnectivityReceiver(NotificationService notificationservice) {
		service = notificationservice;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		Log.d(NotificationService.TAG, "network=" + network);
		if (network != null && network.isConnected())
			service.connect();
		else
			service.disconnect();
	}
}
