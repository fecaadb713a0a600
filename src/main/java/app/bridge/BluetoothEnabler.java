package app.bridge;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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
				Toast.makeText(this.paramPageContext.getContext(), "蓝牙不可使用！", 0)
						.show();
			} else {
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
