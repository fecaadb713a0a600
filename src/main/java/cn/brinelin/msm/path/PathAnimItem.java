/*
 * Image button used as one entry of PathAnimMenu. It carries the points the menu computes for it
 * and a flag the menu checks before rotating its center button. It records its height, plus its
 * width when set through setBackgroundDrawable, from the background's intrinsic size, and the menu
 * uses that height to size the arc.
 */
package cn.brinelin.msm.path;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;

/**
 * 菜单的每一项的布局
 */
public class PathAnimItem extends ImageButton {

    /**
     * 每项的位置信息
     */
    private Point basePosition, outerPosition, middlePosition,
            innerPosition;

    /**
     * 每项的高度
     */
    private int viewHeight;
    /**
     * 每项的宽度
     */
    private int viewWidth;
    /**
     * 是否启用旋转动画
     */
    private boolean enabled = true;

    public PathAnimItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setupMenu passes the same centerPosition Point to every item and the center button, so
     * changing this object's x or y moves all their base points.
     */
    public Point getBasePosition() {
        return basePosition;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * 设置每项的位置信息
     */
    public void setBasePosition(Point basePosition) {
        this.basePosition = basePosition;
    }

    public void setAnimEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * setupMenu places the outer point at radius arcSize/11*10, the middle at arcSize/11*9 and the
     * inner at the full arcSize, so inner is farthest from the center.
     */
    public Point getOuterPosition() {
        return outerPosition;
    }

    public void setOuterPosition(Point outerPosition) {
        this.outerPosition = outerPosition;
    }

    public Point getMiddlePosition() {
        return middlePosition;
    }

    public void setMiddlePosition(Point middlePosition) {
        this.middlePosition = middlePosition;
    }

    public Point getInnerPosition() {
        return innerPosition;
    }

    public void setInnerPosition(Point innerPosition) {
        this.innerPosition = innerPosition;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Only the center button's flag is read, in expand and collapse.
     */
    public boolean isAnimEnabled() {
        return enabled;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Size is read back from getBackground(). A null drawable sets both sizes to 0, and a drawable with no
     * intrinsic size reports -1.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        d = getBackground();
        viewHeight = d == null ? 0 : d.getIntrinsicHeight();
        setViewWidth(d == null ? 0 : d.getIntrinsicWidth());
        Log.i("PathAnimItem2", "viewHeight=" + viewHeight);
        Log.i("PathAnimItem2", "viewWidth=" + getViewWidth());
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        viewHeight = getBackground().getIntrinsicHeight();
        Log.i("PathAnimItem1", "viewHeight=" + viewHeight);
    }

}
