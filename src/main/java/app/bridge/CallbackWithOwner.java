package app.bridge;

import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.PageContext;

final class CallbackWithOwner implements Runnable {
	final Object function;
	final PageContext page;
	final BluetoothBridge owner;

	CallbackWithOwner(Object function, PageContext page, BluetoothBridge owner) {
		this.function = function;
		this.page = page;
		this.owner = owner;
	}

	public void run() {
		((ScriptFunction) this.function).call(this.page.getHost(), this.page,
				this.owner, new Object[0]);
	}
}
