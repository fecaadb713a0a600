/*
 * Exposes a horizontal menu to scripts under the class name TabBar, running only the inherited
 * construction.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.HorizontalMenu;

public class JsTabBar extends HorizontalMenu {
	public void jsConstructor(Object attrs){
		super.jsConstructor();
	}
	@Override
	public String getClassName() { return "TabBar"; }
}
