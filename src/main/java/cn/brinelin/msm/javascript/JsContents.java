/*
 * Exposes a tab container to scripts as Contents; the constructor argument is ignored, and
 * showContent selects a tab by the given id.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.TabContainer;

/**
 * 
 * 控件JsContents
 * 
 */
public class JsContents extends TabContainer {

	public JsContents() {
		super();
	}

	@Override
	public String getClassName() {
		return "Contents";
	}

	public void jsConstructor(Object host) {
		super.jsConstructor();
	}

	public void jsFunction_showContent(Object id) {
		this.select(id);
	}

}
