package cn.brinelin.msm.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brinelin.wanhuzhsh.a00000100.R;

 /**
  * Fills the device list as discovery reports devices and resets the title when discovery ends.
  */
 class DeviceDiscoveryReceiver extends BroadcastReceiver {
	BluetoothActivity activity;
	
	 DeviceDiscoveryReceiver(BluetoothActivity a) {
		activity=a;
	}
	 
	@Override
	public  void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
//	When discovery finds a device
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
//	Get the BluetoothDevice object from the Intent
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
//	If it's already paired, skip it
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// The row is name, newline, address. DeviceClickListener reads the address as the
				// last 17 characters, so nothing may follow it.
				activity.deviceAdapter.add(device.getName() + "\n" + device.getAddress());
 
			}
//	When discovery is finished, change the Activity title
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(R.string.select_device);
			// With nothing found, one placeholder row is added so the list is not left blank.
			if (activity.deviceAdapter.getCount() == 0) {
				String noDevices = activity.getResources().getText(
						R.string.none_found).toString();
				activity.deviceAdapter.add(noDevices);
			}
		}
	}
}
