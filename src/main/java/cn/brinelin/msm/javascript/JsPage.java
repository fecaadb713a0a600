/*
 * Provides the page-level functions that scripts call as globals. They look up widgets by key or
 * name, build components from markup or tag names, read form values, and show alerts, confirms and
 * hints. Every message argument is turned into a string before the PageController base handles it.
 * Lookups return null or an empty container rather than failing when the argument has the wrong
 * type.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.FormField;
import cn.brinelin.msm.ui.PageController;

import java.util.ArrayList;
import java.util.List;

import app.media.ViewHelper;

public class JsPage extends PageController {
    
    public JsPage(Activity activity, Context ai) {
        super(activity, ai);
    }
    
    // Builds a widget from markup, or creates a component by tag name.
    public static Object $C(Context actionInfo, Scriptable actionArgs, Object[] args, Function funObj) {
        // The page is resolved from the scope the script called in, not from a JsPage instance,
        // because the method is static.
        PageController page = ViewHelper.getPage(actionArgs);
        if (args.length == 1) {
            if (args[0] instanceof String) {
                String string = (String) args[0];
                // Text containing both < and > counts as markup, so "<list/>" builds from a
                // template while "List" creates by tag name.
                if (string.contains("<") && string.contains(">")) {
                    return ViewHelper.createWidgetFromTemplate(page, string, null);
                }
                else {
                    return ViewHelper.createComponentByTag(page, string, (Object)null);
                }
            }
        }
        else if (args.length == 2) {
            if (args[0] instanceof String) {
                String string = (String) args[0];
                // The second argument is passed through unchanged as the component's attributes.
                return ViewHelper.createComponentByTag(page, string, args[1]);
            }
        }
        // Any other argument count, or a first argument that is not a string, gives null.
        return null;
    }
    
    public BaseWidget $(Object original) {
        if (original instanceof BaseWidget) {
            return (BaseWidget)original;
        }
        else if (original instanceof String) {
                // A string is looked up only by key, unlike $F, which also tries the name.
                return super.getPageByKey((String)original);
        }
        else
            return null;
    }
    
    public String $F(Object a) {
        if (a instanceof FormField) {
            return ((FormField)a).getValue();
        }
        else if (a instanceof String) {
            String string = (String) a;
            BaseWidget widget = super.getPageByKey(string);
            // The key is tried first, and the name only when no widget has that key.
            if (widget == null) widget = super.getPageByName(string);
            // A widget that is found but is not a form field yields null, the same as a missing
            // one.
            if (widget instanceof FormField) {
                return ((FormField)widget).getValue();
            }
            else return null;
        }
        else return null;
    }    
    
    /**
     * Never returns null. A missing name or a non-string argument yields a new NativeObject.
     */
    public Object $N(Object a) {
        if (a instanceof String) {
            Object node = super.getPageByName(String.valueOf(a));
            if (node == null) {
                node = new NativeObject();
            }
            return node;
        }
        else {
            return new NativeObject();
        }
    }
    
    public List $NS(Object a) {
        if (a instanceof String) {
            List nodes = super.getPagesByName(String.valueOf(a));
            return nodes;
        }
        else {
            // A new empty list is returned for arguments that are not strings, so callers can
            // iterate without checking for null.
            return new ArrayList<Object>();
        }
    }
    
    /**
     * String.valueOf lets scripts pass numbers or objects; null becomes "null". The same holds for
     * confirm, hint and log.
     */
    public void alert(Object message) {
        super.alert(String.valueOf(message));
    }
    
    public boolean confirm(Object message) {
        return super.confirm(String.valueOf(message));
    }
    
    @Override
    public void exit() {
        super.exit();
    }
    
    @Override
    public String getClassName() {
        return "Imag";
    }
    
    public void hint(Object message) {
        super.hint(String.valueOf(message));
    }
    
    public void log(Object message) {
        super.log(String.valueOf(message));
    }
    
    @Override
    public void quit() {
        super.quit();
    }
}
