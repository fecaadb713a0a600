package cn.brinelin.msm.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the BootService at boot and when a page saves location settings
 * (android.intent.action.MYLOCATION).
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, BootService.class));
	}
}
