/*
 * Exposes a tab container to scripts under the class name Tabs. It accepts TabView2 instances,
 * such as JsTabItem, through add and ignores other arguments.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.TabView2;
import cn.brinelin.msm.ui.TabsField;

public class JsTab extends TabsField {
	
	@Override
	public void jsConstructor(){
		super.jsConstructor();
	}

	public void jsFunction_add(Object arg) { if(arg instanceof TabView2) {this.addTab((TabView2)arg); }}

	// Removing tabs is not supported
	public void jsFunction_remove(Object arg) { }

	@Override
	public String getClassName() { return "Tabs"; }
}
