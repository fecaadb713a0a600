/*
 * Script-visible PopMenu on PopupMenuElement; its one-argument constructor ignores the argument.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.PopupMenuElement;

public class JsPopMenu extends PopupMenuElement {

	@Override
	public String getClassName() {
		return "PopMenu";
	}

	public void jsConstructor(Object x) {
		super.jsConstructor();
	}
}
