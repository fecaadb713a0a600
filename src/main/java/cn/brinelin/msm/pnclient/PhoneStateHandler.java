package cn.brinelin.msm.pnclient;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Connects when mobile data comes up.
 */
class PhoneStateHandler extends PhoneStateListener {
	final NotificationService service;

	PhoneStateHandler(NotificationService notificationservice) {
		service = notificationservice;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		Log.d(NotificationService.TAG, "data connection state=" + state);
		if (state == TelephonyManager.DATA_CONNECTED)
			service.connect();
	}
}
