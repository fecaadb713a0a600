/*
 * Draws a divider as a bare View that fills its parent's height. Its width and colour come from
 * the width and background attributes, which default to 1 and a fixed colour when the page does
 * not set them.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分隔组件。
 */
public class DividerItem extends BaseViewWidget {

    private View divider;

    /**
     * 无参构造器
     */
    public DividerItem() {
    }

    /**
     * 构造器
     *
     * @param host
     */
    public DividerItem(PageController host) {
        super(host);
        // Both the page constructor and jsConstructor run buildLayout, so the defaults are in
        // place whichever way the item is created.
        buildLayout();
    }

    private void buildLayout() {
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        // Written only when absent, so width or background given by the page take precedence.
        setAttributeIfAbsent("width", "1");
        setAttributeIfAbsent("background", "#2D3033");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createContentView() {
        divider = new View(context);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return divider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyContentStyle(StyleMap maps) {

    }

    /**
     * Jsc 用于初始化
     */
    @Override
    public void jsConstructor() {
        super.jsConstructor();
        buildLayout();
    }
}
