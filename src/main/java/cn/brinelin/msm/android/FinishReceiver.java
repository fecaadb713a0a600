/*
 * Finishes the SearchActivity it was built with on any broadcast it receives; the intent's action
 * and extras are ignored.
 */
package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *
 *接收广播,用于退出程序
 *
 */
 class FinishReceiver extends BroadcastReceiver {
	SearchActivity activity;

	FinishReceiver(SearchActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		activity.finish();
	}
}
