/*
 * Calls a script function with the page's host as Rhino context, the page as scope and the given
 * bridge, not the page info, as this, with no arguments.
 */
package app.bridge;

import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

final class CallbackWithOwner implements Runnable {
	final Object function;
	final PageController page;
	final BluetoothBridge owner;

	CallbackWithOwner(Object function, PageController page, BluetoothBridge owner) {
		this.function = function;
		this.page = page;
		this.owner = owner;
	}

	public void run() {
		((Function) this.function).call(this.page.getHost(), this.page,
				this.owner, new Object[0]);
	}
}
