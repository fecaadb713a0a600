/*
 * A LinearLayout that keeps a reference to its TabView2. Its attach override only calls the
 * superclass.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.widget.LinearLayout;

class OwnerLinearLayout extends LinearLayout {
    final TabView2 owner;
    protected void onAttachedToWindow(){
    	super.onAttachedToWindow();
    }
    OwnerLinearLayout(TabView2 tabView, Context context) {
        super(context);
        owner = tabView;
    }
}
