/*
 * Script-visible PathMenu built on PathPanel. Its one-argument constructor runs base setup and
 * discards the argument.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.PathPanel;

public class JsPathMenu extends PathPanel {

	private void ignore(Object x) {
	}

	@Override
	public String getClassName() {
		return "PathMenu";
	}

	public void jsConstructor(Object x) {
		super.jsConstructor();
		ignore(x);
	}
}
