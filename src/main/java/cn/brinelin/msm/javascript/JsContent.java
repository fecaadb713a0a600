/*
 * Exposes a scrolling container to scripts as Content. Adding takes a widget directly, while
 * contains and remove first resolve their argument through the host page's $ lookup, so the host
 * must be a JsPage.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ScrollWidget;

import app.media.ViewHelper;

/**
 * Content控件
 * 
 * 
 */
public class JsContent extends ScrollWidget {

    /**
     * 默认构造函数
     */
    public JsContent() {
	super();
    }

    @Override
    public String getClassName() {
	return "Content";
    }

    @Override
    public void jsConstructor() {
	super.jsConstructor();
    }

    public void jsFunction_add(Object item) {
	// Anything that is not a BaseWidget is ignored.
	if (item instanceof BaseWidget) {
	    addChild((BaseWidget) item);
	}
    }

    public boolean jsFunction_contains(Object item) {
	// A host that is not a JsPage makes this cast throw ClassCastException; a null lookup result
	// fails the instanceof test and gives false.
	BaseWidget w = ((JsPage) this.host).$(item);
	if (w instanceof BaseWidget) {
	    return containsChild((BaseWidget) w);
	} else {
	    return false;
	}
    }

    public void jsFunction_remove(Object item) {
	BaseWidget w = ((JsPage) this.host).$(item);
	if (w instanceof BaseWidget) {
	    removeChild((BaseWidget) w);
	}
    }

    public void jsFunction_clear() {
	clearChildren();
    }

    public void jsFunction_showTop() {
	// 无操作
    }

    public void jsFunction_showBottom() {
	init();
    }

    // 到了上面
    public void jsFunction_hideTop() {
	refreshScroll();
    }

    // 到了下面
    public void jsFunction_hideBottom() {
	hide();
    }

    public static Object jsFunction_css(Context info, Scriptable args, Object[] data, Function callback) {
	return ViewHelper.getOrSetProperty(args, data);
    }
}
