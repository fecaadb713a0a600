package app.bridge;

import app.loader.ScriptFunction;

class CallbackRunner implements Runnable {
	final BluetoothBridge paramBridge;
	final Object paramObject;

	CallbackRunner(BluetoothBridge paramBridge, Object paramObject) {
		this.paramBridge = paramBridge;
		this.paramObject = paramObject;
	}

	public void run() {
		((ScriptFunction) this.paramObject).call(this.paramBridge.webView.getHost(), this.paramBridge.webView, this.paramBridge, new Object[0]);
	}
}
