/*
 * When a message arrives, removes the receiver's floating call overlay on the handler's thread. It
 * clears floatHolder and telephonyManager only if the removal succeeded; failures are printed.
 */
package cn.brinelin.msm.application;

import android.os.Handler;
import android.os.Message;

class ReceiverRemoveHandler extends Handler {

	final PhoneStateBroadCastReceiver owner;

	ReceiverRemoveHandler (PhoneStateBroadCastReceiver owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			owner.windowManager.removeViewImmediate(owner.floatLayout);
			//成功后
			owner.floatHolder = null;
			owner.telephonyManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
