/*
 * Exposes the options menu to Rhino scripts as the "Menu" class. Opening, closing and refreshing
 * all go to an activity, which comes from host or, when host is null, from the page that
 * ViewHelper finds for this menu. Adding, clearing or removing items asks the hosting screen to
 * rebuild its menu first and then changes the child list.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.ui.MenuComponent;
import cn.brinelin.msm.ui.MenuItem3;

import app.media.ViewHelper;

public class JsMenu extends MenuComponent {
    
    private void configure(Object a) {

    }
    
    /**
     * Only PageView and TabView activities are refreshed, each by its own call; any other activity
     * type is left alone.
     */
    public void refreshHostPage() {
        if (host == null) {
            Activity activity = ViewHelper.getPage(this).getActivity();
            if (activity instanceof PageView) {
                ((PageView)activity).refreshMenu();
            }
            else if (activity instanceof TabView) {
                ((TabView)activity).loadMenu();
            }
        }
        else {
            Activity activity = host.getActivity();
            if (activity instanceof PageView) {
                ((PageView)activity).refreshMenu();
            }
            else if (activity instanceof TabView) {
                ((TabView)activity).loadMenu();
            }       
        }
    }

    @Override
    public String getClassName() {
        return "Menu";
    }
    
    public void jsConstructor(Object p) {
        super.jsConstructor();
        configure(p);
    }

    public void jsFunction_addItem(MenuItem3 a) {
        // The refresh is requested before the child is added.
        refreshHostPage();
        super.addChild(a);
    }
   
    public void jsFunction_clear() {
        refreshHostPage();
        super.clearChildren();
    }
    
    public void jsFunction_close() {
        if (host == null) {
            ViewHelper.getPage(this).getActivity().closeOptionsMenu();
        }
        else {
            host.getActivity().closeOptionsMenu();
        }
    }
	
    /**
     * The index goes straight to getChild with no range check here.
     */
    public MenuItem3 jsFunction_getItem(int i) {
        return getChild(i);
    }
	
    public void jsFunction_open() {
        if (host == null) {
            ViewHelper.getPage(this).getActivity().openOptionsMenu();
        }
        else {
            host.getActivity().openOptionsMenu();
        }
    }
	
    public void jsFunction_remove(int i) {
        refreshHostPage();
		super.removeChild(i);
    }  
}
