/*
 * Starts Bluetooth discovery on the owning BluetoothActivity when the view is clicked, then
 * removes that view from the layout.
 */
package cn.brinelin.msm.android;

import android.view.View;

 class DismissClickListener implements View.OnClickListener {
	BluetoothActivity activity;
	
	DismissClickListener(BluetoothActivity a) {
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
		activity.startDiscovery();
		v.setVisibility(View.GONE);
	}
}
