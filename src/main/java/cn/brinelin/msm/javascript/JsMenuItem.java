/*
 * Exposes a menu entry to Rhino scripts as the "MenuItem" class, holding a label, an icon name and
 * an onclick action text. The constructor accepts either a plain label string or an attribute
 * object, and every setter stores its argument as a string.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.text.StringUtils;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.MenuItem3;

import app.media.ViewHelper;

public class JsMenuItem extends MenuItem3 {
		
    /**
     * A string argument becomes the label. From a NativeObject, the label is always set, while onclick and
     * icon are set only when a_2.d accepts them, so earlier values survive otherwise.
     */
    private void applyAttributes(Object a) {
        if (a instanceof NativeObject) {
            NativeObject am = (NativeObject) a;
            jsSet_label(ViewHelper.getString(am, "label"));
            String onclick = ViewHelper.getString(am, "onclick");
            if (StringUtils.hasText(onclick)) jsSet_onclick(onclick);
            String icon = ViewHelper.getString(am, "icon");
            if (StringUtils.hasText(icon)) jsSet_icon(icon);
        }
        else if (a instanceof String) {
            jsSet_label(String.valueOf(a));
        }
    }
    
    @Override
    public String getClassName() {
            return "MenuItem";
    }
    
    /**
     * The base onSelect call runs before the attributes are applied.
     */
    public void jsConstructor(Object a) {
        super.onSelect();
        applyAttributes(a);
    }
    
    public String jsGet_icon() {
        return getImageName();
    }
    
    public String jsGet_label() {
        return getLabel();
    }
    
    public String jsGet_onclick() {
        return getAction();
    }
    
    /**
     * String.valueOf stores a null argument as the text "null"; the label and onclick setters do
     * the same.
     */
    public void jsSet_icon(Object a) {
        setImageName(String.valueOf(a));
    }
    
    public void jsSet_label(Object a) {
        setLabel(String.valueOf(a));
    }
    
    public void jsSet_onclick(Object action) {
        setAction(String.valueOf(action));
    }
}
