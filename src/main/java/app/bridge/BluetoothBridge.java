/*
 * Gives scripts a Bluetooth object that can pick a device, send lines of text and receive them
 * through onmessage, onerror and onclose handlers set on the object. connect starts a
 * BluetoothConnector thread. readMessages blocks on the socket and posts each received line to the
 * UI thread. sendMessage checks the static connected flag, which closeConnection and disconnect
 * clear. Handlers are read from the page's bridge object at the moment of each event.
 */
package app.bridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

import cn.brinelin.msm.android.BluetoothActivity;
import cn.brinelin.msm.ui.PageController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * 蓝牙
 * 
 */
public class BluetoothBridge extends ScriptableObject{

	private BluetoothSocket socket;
	PageController webView;
	BluetoothAdapter adapter;
	/**
	 * Static, so it is shared by every instance. sendMessage refuses to write while it is false.
	 */
	static boolean connected = false;

	/**
	 * Returns at once. The connection attempt and its outcome run on the new thread, through
	 * BluetoothConnector and a handler bound to the same page.
	 */
	public static void connect(PageController webView, final String address){
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		final BluetoothHandler handler = new BluetoothHandler(webView);
		// Connects on a background thread
		final Thread t = new Thread(new BluetoothConnector(webView, device, handler));

		t.start();
		
	}
	
	/**
	 * Reads onerror fresh each time, so a handler assigned later is still used. Nothing happens if
	 * it is not a function.
	 */
	static void notifyError(final PageController webView) {
		BluetoothBridge bt = webView.getPageInfo();
		final Object callback = ScriptableObject.getProperty(bt, "onerror");
		if (callback instanceof Function) {
			webView.getActivity().runOnUiThread(new CallbackWithOwner(callback, webView, bt));
		 }
	}

	/**
	 * Blocks the calling thread until the stream ends or fails. Each newline-terminated line
	 * becomes one onmessage call with a data property, posted to the UI thread. The handler is
	 * looked up per line, so replacing it takes effect on the next line.
	 */
	static void readMessages(final PageController webView, final BluetoothSocket socket){

		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String line;
			while ( (line = in.readLine()) != null) {
				Object callback = ScriptableObject.getProperty(webView.getPageInfo(), "onmessage");
				if (callback instanceof Function) {
					try {
						NativeObject param = new NativeObject();
						// Attribute 1 is Rhino's READONLY, so the script cannot overwrite data.
						param.defineProperty("data", line, 1);
						webView.getActivity().runOnUiThread(
								new CallbackWithArg(callback, webView, param));
					} catch (Exception e) {
						ErrorReporter.report(webView, e);
						notifyError(webView);
					}
				}
			}
		} catch (Exception e) {
			// A read failure ends the loop and is reported to the page through onerror.
			e.printStackTrace();
			notifyError(webView);
		}
	}

	public void setSocket(BluetoothSocket socket) {
		this.socket = socket;
	}

	/**
	 * Writes the text plus a line separator, matching the line-based reading in readMessages. The
	 * PrintWriter is only flushed, not closed, because closing it would close the socket's output
	 * stream.
	 */
	public void sendMessage(String string) {
		if (!connected) {
			Toast.makeText(webView.getContext(), "请先连接蓝牙设备", Toast.LENGTH_SHORT).show();
		} else {
			try {
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				out.println(string);
				out.flush();
				Toast.makeText(webView.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				notifyError(webView);
			}
		}

	}

	/**
	 * Request code 2 is used for both the enable request and the device picker, so the activity's
	 * result handler gets either one under that code. The picker is started with an empty address
	 * extra.
	 */
	public void chooseDevice() {
		if (adapter == null) {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (adapter == null) {
			Toast.makeText(webView.getContext(), "请先打开蓝牙", Toast.LENGTH_LONG).show();
			return;
		}
		if (!adapter.isEnabled()) {
			Toast.makeText(webView.getContext(), "请先打开蓝牙", Toast.LENGTH_LONG).show();
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			webView.getActivity().startActivityForResult(enableBtIntent, 2);
		} else {
			Intent intent = new Intent();
	        Bundle bundle = new Bundle();
	        bundle.putString("address", "");
	        intent.putExtras(bundle);
	        intent.setClass(webView.getContext(), BluetoothActivity.class);
			webView.getActivity().startActivityForResult(intent, 2);
		}
		
	}

	public void makeDiscoverable() {
		if (!adapter.isEnabled()) {
			Toast.makeText(webView.getContext(), "请先打开蓝牙设备", Toast.LENGTH_SHORT).show();
		} else {
			// Asks the system to make this device discoverable for 120 seconds.
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
			webView.getActivity().startActivity(discoverableIntent);
		}
		
	}

	/**
	 * Turns the whole adapter off, not just this connection. The shared connected flag is cleared
	 * in both branches.
	 */
	public void disconnect() {
		if (adapter != null) {
			adapter.disable();
			Toast.makeText(webView.getContext(), "蓝牙已关闭", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(webView.getContext(), "请先打开蓝牙", Toast.LENGTH_SHORT).show();
		}
		connected = false;
		
	}

	@Override
	public String getClassName() {
		// Scripts see the constructor under this name.
		return "Bluetooth";
	}

	/**
	 * A failure while closing the socket is only printed and does not stop the flag reset or the
	 * onclose call on the UI thread.
	 */
	public void closeConnection() {
		adapter.cancelDiscovery();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		connected = false;
		Object onClose = ScriptableObject.getProperty(this, "onclose");
		if (onClose instanceof Function) {
			try {
				webView.getActivity().runOnUiThread(new CallbackRunner(this, onClose));
			} catch (Exception e) {
				ErrorReporter.report(webView, e);
				notifyError(webView);
			}
		 }
	}

	public BluetoothSocket getSocket() {
		return socket;
	}
	
	/**
	 * Rhino calls this when a script constructs the object. It stores the page and runs
	 * BluetoothEnabler on its own thread.
	 */
	public void jsConstructor(PageController webView) {
		this.webView = webView;
		new Thread(new BluetoothEnabler(this, webView)).start();
	}

}
