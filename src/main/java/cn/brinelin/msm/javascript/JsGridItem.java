/*
 * Presents the badge view to scripts as GridItem, adding only the class name.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.BadgeView;

public class JsGridItem extends BadgeView {

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    @Override
    public String getClassName() {
        return "GridItem";
    }
}
