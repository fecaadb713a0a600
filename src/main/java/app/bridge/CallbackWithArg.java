package app.bridge;

import app.loader.ParamMap;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.PageContext;

final class CallbackWithArg implements Runnable {

	final Object function;
	final PageContext page;
	final ParamMap arg;

	CallbackWithArg(Object function, PageContext page, ParamMap arg) {
		this.function = function;
		this.page = page;
		this.arg = arg;
	}

	public void run() {
		((ScriptFunction) this.function).call(this.page.getHost(), this.page,
				this.page.getPageInfo(), new Object[] { this.arg });
	}
}
