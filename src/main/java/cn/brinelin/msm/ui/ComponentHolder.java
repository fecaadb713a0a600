/*
 * A plain holder, tied to one PageController, for two script functions, a Rhino Context and a
 * Scriptable view. Each value has a getter and a setter, and nothing here fills them, so each
 * getter returns null until its setter has been called.
 */
package cn.brinelin.msm.ui;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ComponentHolder
{
    private Function primaryStyle;
    private Function secondaryStyle;
    /**
     * Despite its name, this holds a Rhino script Context, not an Android listener.
     */
    private Context clickListener;
    private Scriptable itemView;
    
    final PageController host;

    public ComponentHolder(PageController controller)
    {
    	this.host = controller;
    }

    public Scriptable getItemView()
    {
        return itemView;
    }

    public void setClickListener(Context listener)
    {
        clickListener = listener;
    }

    public void setItemView(Scriptable view)
    {
        itemView = view;
    }

    public void setPrimaryStyle(Function style)
    {
        primaryStyle = style;
    }

    public Context getClickListener()
    {
        return clickListener;
    }

    public void setSecondaryStyle(Function style)
    {
        secondaryStyle = style;
    }

    public Function getPrimaryStyle()
    {
        return primaryStyle;
    }

    public Function getSecondaryStyle()
    {
        return secondaryStyle;
    }
}
