/*
 * Calls a script function with the page's host as Rhino context, the page as scope, the page info
 * as this and one NativeObject argument; a non-Function throws on the cast.
 */
package app.bridge;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

final class CallbackWithArg implements Runnable {

	final Object function;
	final PageController page;
	final NativeObject arg;

	CallbackWithArg(Object function, PageController page, NativeObject arg) {
		this.function = function;
		this.page = page;
		this.arg = arg;
	}

	public void run() {
		((Function) this.function).call(this.page.getHost(), this.page,
				this.page.getPageInfo(), new Object[] { this.arg });
	}
}
