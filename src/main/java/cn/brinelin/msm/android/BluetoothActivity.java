package cn.brinelin.msm.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Lists the devices that discovery finds; the chosen one goes back with result code 2.
 */
public class BluetoothActivity extends Activity {

	ArrayAdapter<String> deviceAdapter;
	private DeviceDiscoveryReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button scan = new Button(this);
		scan.setText("扫描设备");
		scan.setOnClickListener(new DismissClickListener(this));
		layout.addView(scan);
		deviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(deviceAdapter);
		list.setOnItemClickListener(new DeviceClickListener(this));
		layout.addView(list);
		setContentView(layout);
		receiver = new DeviceDiscoveryReceiver(this);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);
	}

	void startDiscovery() {
		setProgressBarIndeterminateVisibility(true);
		BluetoothAdapter.getDefaultAdapter().startDiscovery();
	}

	@Override
	protected void onDestroy() {
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
