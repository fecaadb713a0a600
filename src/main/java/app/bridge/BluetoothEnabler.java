/*
 * Looks up the device's Bluetooth adapter. When one exists, it records the bridge on the page and
 * asks the system to enable Bluetooth through an activity request with code 2, whose result
 * returns to the activity's onActivityResult.
 */
package app.bridge;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.brinelin.msm.ui.PageController;

class BluetoothEnabler implements Runnable {
	final BluetoothBridge paramBridge;
	final PageController paramPageContext;

	BluetoothEnabler(BluetoothBridge paramBridge, PageController context) {
		this.paramBridge = paramBridge;
		this.paramPageContext = context;
	}

	public void run() {
		try {
			BluetoothBridge tempBridge = this.paramBridge;
			tempBridge.adapter = BluetoothAdapter.getDefaultAdapter();
			if (this.paramBridge.adapter == null) {
				final Context tempContext = this.paramPageContext.getContext();
				// Posting through the main looper shows the toast on the UI thread whichever
				// thread runs this.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(tempContext, "蓝牙不可使用！", Toast.LENGTH_SHORT)
								.show();
					}
				});
			} else {
				// Stored before the request so that later Bluetooth work, such as
				// BluetoothConnector, finds this bridge through getPageInfo.
				this.paramPageContext.setPageInfo(this.paramBridge);
				Intent tempIntent = new Intent(
						"android.bluetooth.adapter.action.REQUEST_ENABLE");
				this.paramPageContext.getActivity().startActivityForResult(
						tempIntent, 2);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			BluetoothBridge.notifyError(this.paramPageContext);
		}
	}
}
