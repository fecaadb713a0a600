package cn.brinelin.msm.application;

import android.view.View;

/**
 * The close image of the caller float: removes the float.
 */
class PopMenuClickListener implements View.OnClickListener {

	final PhoneStateReceiverListener listener;

	PopMenuClickListener(PhoneStateReceiverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.receiver.handler.sendEmptyMessage(0);
	}
}
