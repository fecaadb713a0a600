/*
 * Calls a script function with the web view's host as Rhino context, the web view as scope, the
 * bridge as this and no arguments; the object must be a Function.
 */
package app.bridge;

import org.mozilla.javascript.Function;

class CallbackRunner implements Runnable {
	final BluetoothBridge paramBridge;
	final Object paramObject;

	CallbackRunner(BluetoothBridge paramBridge, Object paramObject) {
		this.paramBridge = paramBridge;
		this.paramObject = paramObject;
	}

	public void run() {
		((Function) this.paramObject).call(this.paramBridge.webView.getHost(), this.paramBridge.webView, this.paramBridge, new Object[0]);
	}
}
