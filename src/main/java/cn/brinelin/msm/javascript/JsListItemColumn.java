/*
 * Exposes a link-button cell inside a list row to Rhino scripts as the "ListItemColumn" class.
 * Child widgets can be added or removed, and listItem gets or sets the owning row.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;

public class JsListItemColumn extends LinkButton {
	
	@Override
	public String getClassName() {
		return "ListItemColumn";
	}

        @Override
        public void jsConstructor() {
		super.jsConstructor();
	}
	
	public void jsFunction_add(Object a) {
		if (a instanceof BaseWidget) {
			super.addChild((BaseWidget) a);
		}
	}
	
	public void jsFunction_remove(Object a) {
		if (a instanceof BaseWidget) {
			super.removeChild((BaseWidget) a);
		}
	}

	public ListItem jsGet_listItem() {
		return getParent();
	}
	
	/**
	 * Values that are not ListItem instances are ignored, keeping the current owner.
	 */
	public void jsSet_listItem(Object a) {
		if (a instanceof ListItem) {
			super.setParent((ListItem) a);
		}
	}
}
