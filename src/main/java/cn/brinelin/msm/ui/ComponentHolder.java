package cn.brinelin.msm.ui;

import core.ActionListener;
import core.DataProvider;
import core.WidgetConfigData;

/**
 * Holder for two style listeners, a click data provider and an item config, bound to one page
 * controller. Setters store values as given, including null.
 */
public class ComponentHolder
{
    private ActionListener primaryStyle;
    private ActionListener secondaryStyle;
    private DataProvider clickListener;
    private WidgetConfigData itemView;
    
    final PageController host;

    public ComponentHolder(PageController controller)
    {
    	this.host = controller;
    }

    public WidgetConfigData getItemView()
    {
        return itemView;
    }

    public void setClickListener(DataProvider listener)
    {
        clickListener = listener;
    }

    public void setItemView(WidgetConfigData view)
    {
        itemView = view;
    }

    public void setPrimaryStyle(ActionListener style)
    {
        primaryStyle = style;
    }

    public DataProvider getClickListener()
    {
        return clickListener;
    }

    public void setSecondaryStyle(ActionListener style)
    {
        secondaryStyle = style;
    }

    public ActionListener getPrimaryStyle()
    {
        return primaryStyle;
    }

    public ActionListener getSecondaryStyle()
    {
        return secondaryStyle;
    }
}
