/*
 * Opens an RFCOMM connection to a device on a worker thread, replacing any socket the page's
 * BluetoothBridge already holds, and then reads from it on the same thread. Success is signalled
 * with what 1 before reading starts. An IOException from closing, creating or connecting sends
 * what 2 after the bridge's error notice.
 */
package app.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.brinelin.msm.ui.PageController;

import java.io.IOException;
import java.util.UUID;

final class BluetoothConnector implements Runnable {
	final PageController paramPageContext;
	final BluetoothDevice paramBluetoothDevice;
	final Handler paramHandler;

	BluetoothConnector(PageController context, BluetoothDevice device,
			Handler handler) {
		this.paramPageContext = context;
		this.paramBluetoothDevice = device;
		this.paramHandler = handler;
	}

	public void run() {
		Message localMessage = new Message();
		try {
			// getPageInfo yields the bridge that BluetoothEnabler stores with setPageInfo.
			BluetoothBridge tempBridge = this.paramPageContext.getPageInfo();
			BluetoothSocket tempSocket = tempBridge.getSocket();
			if (tempSocket != null) {
				tempSocket.close();
			}
			// Serial Port Profile UUID
			tempSocket = this.paramBluetoothDevice
					.createRfcommSocketToServiceRecord(UUID
							.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			try {
				tempSocket.connect();
			} catch (IOException connectException) {
				tempSocket.close();
				throw connectException;
			}
			tempBridge.setSocket(tempSocket);
			BluetoothBridge.connected = true;
			localMessage.what = 1;
			this.paramHandler.sendMessage(localMessage);
			// A looper lets readMessages report an error in a dialog from this thread.
			Looper.prepare();
			BluetoothBridge.readMessages(this.paramPageContext, tempSocket);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			BluetoothBridge.notifyError(this.paramPageContext);
			localMessage.what = 2;
			this.paramHandler.sendMessage(localMessage);
		}
	}
}
