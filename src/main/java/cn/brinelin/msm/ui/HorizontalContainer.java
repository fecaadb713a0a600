/*
 * Lays child widgets out side by side in a horizontal LinearLayout that fills its parent and
 * centres its contents. Children are added in call order, both to the children list and to the
 * layout. getView hands out rootLayout rather than the inner LinearLayout built in
 * createContentView.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.media.LayoutUtils;

/**
 * 水平布局容器组件。
 */
public class HorizontalContainer extends BaseViewWidget {

    private LinearLayout container;

    private List children = new ArrayList();

    /**
     * 无参构造器
     */
    public HorizontalContainer() {
    }

    /**
     * 构造器
     *
     * @param host
     */
    public HorizontalContainer(PageController host) {
        super(host);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyContentStyle(StyleMap maps) {
    }

    /**
     * @param widget
     */
    public void addChild(BaseWidget widget) {
        // Null widgets are skipped. container is only assigned in createContentView, so adding
        // children relies on that having run first.
        if (widget != null) {
            children.add(widget);
            LayoutUtils.addWidget(container, widget);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createContentView() {

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // CENTER gravity centres the row of children both horizontally and vertically inside the
        // layout.
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(params);

        return container;
    }

    /**
     * Jsc 用于初始化
     */
    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }
}
