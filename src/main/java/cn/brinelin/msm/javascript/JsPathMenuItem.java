/*
 * Script-visible PathMenuItem built on ImageWidget2. Its one-argument constructor runs base setup
 * and discards the argument.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.ImageWidget2;

public class JsPathMenuItem extends ImageWidget2 {

	private void ignore(Object x) {
	}

	@Override
	public String getClassName() {
		return "PathMenuItem";
	}

	public void jsConstructor(Object x) {
		super.jsConstructor();
		ignore(x);
	}
}
