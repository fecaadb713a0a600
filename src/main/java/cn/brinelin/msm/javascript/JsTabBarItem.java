/*
 * Exposes a MenuItem2 to scripts under the class name TabBarItem, adding only the script class
 * name.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.MenuItem2;

public class JsTabBarItem extends MenuItem2 {
	
	@Override
	public void jsConstructor(){
		super.jsConstructor();
	}

	@Override
	public String getClassName() { return "TabBarItem"; }
}
