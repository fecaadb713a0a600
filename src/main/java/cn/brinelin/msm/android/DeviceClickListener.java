/*
 * Hands the Bluetooth address of the tapped list row back to whoever started BluetoothActivity,
 * with result code 2, and closes that activity.
 */
package cn.brinelin.msm.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

 class DeviceClickListener implements AdapterView.OnItemClickListener {
	BluetoothActivity activity;
	
	DeviceClickListener(BluetoothActivity a) {
		activity=a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int arg2,
			long arg3) {
		
		String info = ((TextView) v).getText().toString();
		// Takes the last 17 characters, the length of a Bluetooth address: six two-digit hex
		// groups joined by five colons.
		String address = info.substring(info.length() - 17);
		
		// 返回所选蓝牙设备的地址
		Bundle bundle = new Bundle();
		bundle.putString("address", address);
		
		Intent result = new Intent();
		result.putExtras(bundle);
		activity.setResult(2, result);
		activity.finish();
	}
}
