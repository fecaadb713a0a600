package cn.brinelin.msm.application;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinelin.msm.location.CacheProperties;
import cn.brinelin.msm.ui.text.StringUtils;

/**
 * Reacts to call broadcasts only while the cached contact flag is set.
 */
public class PhoneStateBroadCastReceiver extends BroadcastReceiver {
	Context context;

	TelephonyManager telephonyManager;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	StatusBarInfo floatHolder = null;
	RelativeLayout floatLayout;
	ImageView floatImage;
	TextView floatText;
	Handler handler;

	// 来电状态监听
	PhoneStateListener phoneListener = new PhoneStateReceiverListener(this);

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so that later callbacks of this receiver can reach the context.
		this.context = context;
		// 获得当前的广播类型
		Log.i("TAG", intent.getAction());

		// With an empty contact flag, no call handling is done at all.
		if (StringUtils.isNotEmpty(CacheProperties
				.getContactFlag(context))) {
			// 如果是拨打电话
			if (intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				// 取得拨打电话的号码
				String number = intent
						.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				Log.i("PhoneStateBroadCastReceiver", "call OUT:" + number);
				MSMApplication application = (MSMApplication) context
						.getApplicationContext();
				// The dialled number is stored as the current URL, and push is marked enabled.
				application.setCurrentUrl(number);
				application.setPushEnabled(true);
			} else {
				// 获取电话服务，监听电话状态
				telephonyManager = (TelephonyManager) context
						.getSystemService(Service.TELEPHONY_SERVICE);

				// The call-state listener is registered on every broadcast that is not an outgoing
				// call.
				telephonyManager.listen(phoneListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			}
		}

		// Created on every broadcast, whatever the flag.
		handler = new ReceiverRemoveHandler(this);

	}

}
