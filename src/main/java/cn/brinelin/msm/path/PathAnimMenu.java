/*
 * Arc-shaped pop-out menu: a RelativeLayout that holds a center button and a fan of PathAnimItem
 * buttons. setupMenu must run before anything else. It sizes the arc from the first item's height
 * and this view's layout height, gives every item its base, outer, middle and inner points for a
 * corner or bottom-center placement, and adds the items and then the center button. expand and
 * collapse optionally rotate the center button and post one DelayedMessageTask per item to
 * MenuItemHandler, 26 ms apart. The create* methods build the per-item animations and attach
 * listener objects that receive this menu and an item index.
 */
package cn.brinelin.msm.path;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;

/**
 * 永久菜单布局
 */
public class PathAnimMenu extends RelativeLayout {

    /**
     * 是否显示子菜单
     */
    boolean expanded;

    /**
     * 中间圆球状态
     */
    PathAnimItem centerItem;

    /**
     * 菜单每项得list
     */
    List items = new ArrayList();

    /**
     * 菜单每项得高度
     */
    private static int itemSize;

    /**
     * Inner item size: item height minus 8. This and the other geometry fields are static, so all
     * PathAnimMenu instances share one set and the last computeLayout call wins.
     */
    private static int innerItemSize;

    /**
     * 大的弧度的大小
     */
    private static int arcSize;

    /**
     * 外部的圆弧得半径
     */
    private static int outerRadius;

    /**
     * 中间的圆弧的半径
     */
    private static int middleRadius;

    /**
     * 圆的位置
     */
    private static Point centerPosition;

    /**
     * 每项的配置参数
     */
    private static LayoutParams centerLayoutParams;

    /**
     * 菜单得高度
     */
    private static int menuHeight = 225;

    /**
     * 菜单得宽度
     */
    private static int menuWidth = 225;

    /**
     * 位置
     */
    private String position;

    /**
     * button得回调
     */
    ItemClickCallback listener;

    /**
     * 启动每一项得弹跳
     */
    private Handler handler = new MenuItemHandler(this);


    /**
     * Moves an item by inner minus base in 180 ms, with a CloseAnimListener holding the index.
     */
    @SuppressWarnings("unused")
    Animation createItemTranslateFromBase(int viewIndex) {
        PathAnimItem view = (PathAnimItem) items.get(viewIndex);
        // 从最终往回动画
        Animation anim = createTranslateAnimation(view.getBasePosition(),
                view.getInnerPosition(), 180);
        anim.setAnimationListener(new CloseAnimListener(this, viewIndex));
        return anim;
    }

    /**
     * 设置RelativeLayout包含子元素Layout的位置
     *
     * @param position 设置位置
     * @return 返回布局
     */
    LayoutParams createLayoutParams(Point position) {
        // Wrap-content params with margins that put the view's top-left corner at position;
        // setupMenu stacks every item on the center point this way.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = position.y;
        layoutParams.leftMargin = position.x;
        return layoutParams;
    }

    /**
     * 中间button点击收回
     */
    final void collapse() {
        if (centerItem.isAnimEnabled()) {
            Animation rotateAnimation = createRotateAnimation(
                    -225, 0, 0.5f, .45f);
            centerItem.startAnimation(rotateAnimation);
        }
        int v = items.size();
        for (int i = 0; i < v; i++) {
            // Reverse stagger: with five items index 4 is posted at 0 ms and index 0 at 104 ms,
            // the mirror of expand, which posts index i after i*26 ms. Items are posted even when
            // the center rotation is disabled.
            handler.postDelayed(new DelayedMessageTask(i, handler), (v - 1 - i) * 26);
        }
    }

    /**
     * 计算每项的布局和位置
     *
     * @param item
     */
    private void computeLayout(PathAnimItem item) {
        // 菜单高度
        menuHeight = this.getLayoutParams().height;
        // 每项的高度
        itemSize = item.getViewHeight();
        // 每项里面的小button的大小
        innerItemSize = itemSize - 8;
        // 圆弧大小
        arcSize = menuHeight - 10 - innerItemSize;
        // 外部圆弧半径
        outerRadius = arcSize / 11 * 10;
        // 中间圆弧半径
        middleRadius = arcSize / 11 * 9;

        // Worked sizes for a 285 px layout height and 60 px items: innerItemSize 52, arcSize 285 -
        // 10 - 52 = 223, outerRadius 223/11*10 = 200 and middleRadius 180, since the division
        // truncates first. The layout height must be an exact pixel value; WRAP_CONTENT (-2) makes
        // every size negative.
        if (StringUtils.isNotEmpty(position)) {
            if ("topleft".equals(position)) {
                centerPosition = new Point(10, 10);
            } else if ("topright".equals(position)) {
                // The corner placements keep 10 px from the edges; the right-hand ones use
                // menuWidth, which only the constructor sets.
                centerPosition =new Point(menuWidth - innerItemSize - 10, 10);
            } else if ("bottomleft".endsWith(position)) {
                centerPosition = new Point(10, menuHeight - innerItemSize - 10);
            } else if ("bottomright".endsWith(position)) {
                centerPosition = new Point(menuWidth - innerItemSize - 10, menuHeight - innerItemSize - 10);
            } else {
                // Positions not matched above, including "bottomcenter", center horizontally at
                // the bottom edge: a 450 px width gives (199, 233) with the sizes above.
                centerPosition = new Point((menuWidth - innerItemSize) / 2, menuHeight - innerItemSize);
            }
        } else {
            // An empty position uses the bottom-left corner.
            centerPosition =  new Point(10, menuHeight - innerItemSize - 10);
        }

        centerLayoutParams = new LayoutParams(itemSize, itemSize);
        centerLayoutParams.topMargin = centerPosition.y;
        centerLayoutParams.leftMargin = centerPosition.x;
    }

    /**
     * 弹起菜单
     *
     * @param viewIndex
     * @return
     */
    final Animation createItemTranslateFromOuter(int viewIndex) {
        // Moves an item by inner minus outer in 180 ms; OpenAnimListener gets the menu and the
        // index.
        PathAnimItem view = (PathAnimItem) items.get(viewIndex);
        Animation anim = createTranslateAnimation(view.getOuterPosition(),
                view.getInnerPosition(), 180);
        anim.setAnimationListener(new OpenAnimListener(this, viewIndex));
        return anim;
    }

    /**
     * 打开菜单
     */
    final void expand() {
        if (centerItem.isAnimEnabled()) {
            Animation rotateAnimation = createRotateAnimation(
                    0, -225, 0.5f, .45f);
            centerItem.startAnimation(rotateAnimation);
        }
        int v = items.size();
        for (int i = 0; i < v; i++) {
            handler.postDelayed(new DelayedMessageTask(i, handler),
                    i * 26);
        }
    }

    /**
     * 创建角度的动画
     *
     * @param start  开始的角度
     * @param end    结束的角度
     * @param pivotx 旋转中心X(相对自身)
     * @param pivoty 旋转中心Y(相对自身)
     * @return 旋转动画
     */
    protected Animation createRotateAnimation(float start, float end,
                                              float pivotx, float pivoty) {
        // Pivots are fractions of the view's own size, so 0.5 and 0.45 turn the button about a
        // point slightly above its center; expand rotates 0 to -225 degrees and collapse rotates
        // back. Each rotation lasts 200 ms and reports to a MenuRotateListener.
        RotateAnimation rotateAnimation = new RotateAnimation(start, end,
                RotateAnimation.RELATIVE_TO_SELF, pivotx,
                RotateAnimation.RELATIVE_TO_SELF, pivoty);
        rotateAnimation.setDuration(200);
        rotateAnimation.setAnimationListener(new MenuRotateListener(this));
        return rotateAnimation;
    }

    /**
     * 创建缩放的动画
     *
     * @param position 按下的位置
     * @param to       开始缩放比例
     * @param to2      结束缩放比例
     * @return
     */
    protected Animation createScaleAnimation(int position, float to, float to2) {
        // Scales both axes from to to to2 about the view's center over 500 ms; ItemSettleListener
        // receives the index.
        ScaleAnimation tempAnimation = new ScaleAnimation(to, to2, to, to2,
                ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);
        tempAnimation.setDuration(500);
        tempAnimation.setAnimationListener(new ItemSettleListener(this,
                position));
        return tempAnimation;
    }

    /**
     * 创建坐标的移动
     *
     * @param from 开始的坐标
     * @param to   结束的坐标
     * @param time 动画时长
     * @return 移动的动画
     */
    protected Animation createTranslateAnimation(Point from, Point to,
                                                 long time) {
        // Both start offsets are 0 relative to the view, so the motion always begins where the
        // view is laid out and shifts by to minus from: from (10, 223) to (210, 23) moves 200 px
        // right and 200 px up. It ends at to only if the view already sits at from.
        TranslateAnimation xyTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, to.x - from.x,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, to.y - from.y);
        xyTranslate.setDuration(time);
        return xyTranslate;
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置菜单项参数和控制
     *
     * @param pathItems 菜单项集合
     * @param menuItem  主按钮
     * @param position  菜单位置
     */
    public void setupMenu(List pathItems, PathAnimItem menuItem,
                          String position) {
        this.position = position;
        // 获取第一个项为演示数据
        PathAnimItem item = (PathAnimItem) pathItems.get(0);
        // Every item is assumed to be as tall as the first, and an empty list throws at get(0).
        // This view must already have layout params, since computeLayout reads their height.
        computeLayout(item);

        // The caller's list itself becomes items, so later changes to it are seen by expand and
        // collapse.
        items = pathItems;
        int v = items.size();// 菜单项

        // 定义角度;
        double radian = Math.PI / 180;
        double angle = 0;
        // The degree step is integer division before the radian conversion: four corner items step
        // 30°, and five step 90/4 = 22°, so the last lands at 88°. A single item divides by zero
        // and throws ArithmeticException.
        if ("bottomcenter".equals(position)) {
            angle = radian * (180 / (v - 1));
        } else {
            angle = radian * (90 / (v - 1));
        }

        for (int i = 0; i < v; i++) {
            item = (PathAnimItem) items.get(i);

            // 每项的中心都在中心位置
            item.setBasePosition(centerPosition);

            // At i = 0 the sine is 0 and the cosine 1, so in the corner layouts the first item
            // lies straight above or below the center and later ones turn toward the horizontal.
            double sin = Math.sin(i * angle);// 正弦函数的值
            double cos = Math.cos(i * angle);// 余弦函数的值

            if (StringUtils.isNotEmpty(position)) {

                {
                    // topleft fans down and right, topright mirrors x to fan left, and the bottom
                    // corners subtract the cosine so the fan opens upward.
                    if ("topleft".equals(position)) {
                        // 外部的圆中的位置
                        item.setOuterPosition(new Point(centerPosition.x
                                + (int) (outerRadius * sin), centerPosition.y
                                + (int) (outerRadius * cos)));
                        // 中间的圆中的位置
                        item.setMiddlePosition(new Point(centerPosition.x
                                + (int) (middleRadius * sin), centerPosition.y
                                + (int) (middleRadius * cos)));
                        // 最大圆弧上的位置
                        item.setInnerPosition(new Point(centerPosition.x
                                + (int) (arcSize * sin), centerPosition.y
                                + (int) (arcSize * cos)));
                    } else if ("topright".equals(position)) {
                        item.setOuterPosition(new Point(centerPosition.x
                                - (int) (outerRadius * sin), centerPosition.y
                                + (int) (outerRadius * cos)));
                        item.setMiddlePosition(new Point(centerPosition.x
                                - (int) (middleRadius * sin), centerPosition.y
                                + (int) (middleRadius * cos)));
                        item.setInnerPosition(new Point(centerPosition.x
                                - (int) (arcSize * sin), centerPosition.y
                                + (int) (arcSize * cos)));
                    } else if ("bottomleft".endsWith(position)) {
                        item.setOuterPosition(new Point(centerPosition.x
                                + (int) (outerRadius * sin), centerPosition.y
                                - (int) (outerRadius * cos)));
                        item.setMiddlePosition(new Point(centerPosition.x
                                + (int) (middleRadius * sin), centerPosition.y
                                - (int) (middleRadius * cos)));
                        item.setInnerPosition(new Point(centerPosition.x
                                + (int) (arcSize * sin), centerPosition.y
                                - (int) (arcSize * cos)));
                    } else if ("bottomright".endsWith(position)) {
                        item.setOuterPosition(new Point(centerPosition.x
                                - (int) (outerRadius * sin), centerPosition.y
                                - (int) (outerRadius * cos)));
                        item.setMiddlePosition(new Point(centerPosition.x
                                - (int) (middleRadius * sin), centerPosition.y
                                - (int) (middleRadius * cos)));
                        item.setInnerPosition(new Point(centerPosition.x
                                - (int) (arcSize * sin), centerPosition.y
                                - (int) (arcSize * cos)));
                    } else {
                        // These positions ignore angle and spread items from 30° to 150°, also
                        // with an integer step: five items sit at 30, 60, 90, 120 and 150 degrees.
                        // Up to 90° the point goes left of center and beyond it right, and y
                        // always decreases, so every point is above the center.
                        double da = Math.toRadians(120 / (v - 1) * i + 30);
                        double cos1 = Math.abs(Math.cos(da));
                        double sin1 = Math.abs(Math.sin(da));
                        if ((120 / (v - 1) * i + 30) > 90) {
                            item.setOuterPosition(new Point(centerPosition.x
                                    + (int) (cos1 * outerRadius), centerPosition.y
                                    - (int) (sin1 * outerRadius)));
                            item.setMiddlePosition(new Point(centerPosition.x
                                    + (int) (cos1 * middleRadius), centerPosition.y
                                    - (int) (sin1 * middleRadius)));
                            item.setInnerPosition(new Point(centerPosition.x
                                    + (int) (cos1 * arcSize), centerPosition.y
                                    - (int) (sin1 * arcSize)));
                        } else {
                            item.setOuterPosition(new Point(centerPosition.x
                                    - (int) (cos1 * outerRadius), centerPosition.y
                                    - (int) (sin1 * outerRadius)));
                            item.setMiddlePosition(new Point(centerPosition.x
                                    - (int) (cos1 * middleRadius), centerPosition.y
                                    - (int) (sin1 * middleRadius)));
                            item.setInnerPosition(new Point(centerPosition.x
                                    - (int) (cos1 * arcSize), centerPosition.y
                                    - (int) (sin1 * arcSize)));
                        }
                    }
                }
            } else {
                // With no position the items use the bottom-left formulas, matching the default
                // center point.
                item.setOuterPosition(new Point(centerPosition.x
                        + (int) (outerRadius * sin), centerPosition.y
                        - (int) (outerRadius * cos)));
                item.setMiddlePosition(new Point(centerPosition.x
                        + (int) (middleRadius * sin), centerPosition.y
                        - (int) (middleRadius * cos)));
                item.setInnerPosition(new Point(centerPosition.x
                        + (int) (arcSize * sin), centerPosition.y
                        - (int) (arcSize * cos)));
            }
            // Items share one MenuItemClickListener, begin stacked on the center point, and carry
            // their index as an Integer tag.
            item.setOnClickListener(itemClickListener);
            this.addView(item);
            item.setLayoutParams(createLayoutParams(item.getBasePosition()));
            item.setTag(i);
        }

        // 设置主按钮
        centerItem = menuItem;
        centerItem.setBasePosition(centerPosition);
        centerItem.setOnClickListener(centerClickListener);
        int listPositionX2 = centerItem.getViewWidth();
        int canterItemSize = centerItem.getViewHeight();
        LayoutParams layoutParams = new LayoutParams(listPositionX2,
                canterItemSize);
        // The center button's margins come from its own size, not from centerPosition. topleft
        // takes the last branch, 10 px from top and left; with no position the button sits at the
        // bottom-left.
        if ("bottomcenter".equals(position)) {

            layoutParams.topMargin = menuHeight - centerItem.getViewHeight();

            layoutParams.leftMargin = (menuWidth - centerItem.getViewWidth()) / 2;
        } else if ("topright".equals(position)) {

            layoutParams.topMargin = 10;
            layoutParams.leftMargin = menuWidth
                    - centerItem.getViewWidth() - 10;
        } else if ("bottomleft".equals(position)) {

            layoutParams.topMargin = menuHeight - centerItem.getViewWidth() - 10;
            layoutParams.leftMargin = 10;
        } else if ("bottomright".equals(position)) {

            layoutParams.topMargin = menuHeight - innerItemSize - 10;
            layoutParams.leftMargin = menuWidth - innerItemSize - 10;
        } else {

            layoutParams.topMargin = StringUtils.isNotEmpty(position) ? 10
                    : menuHeight - innerItemSize - 10;
            layoutParams.leftMargin = 10;
        }
        centerItem.setLayoutParams(layoutParams);
        // Added after the items so it draws on top of them. A second setupMenu with the same views
        // throws, as they already have this parent.
        this.addView(menuItem);
        expanded = false;
        invalidate();
    }

    /**
     * 监听button收回
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Collapsed: returns false without consuming, so the touch goes on to other handlers.
        // Expanded: a touch that reaches the layout itself rather than a button clears the flag
        // before collapse() runs.
        if (!expanded) {

            return false;

        } else {
            this.expanded = false;
            collapse();

            return super.onTouchEvent(event);
        }
    }

    /**
     * 主按钮点击
     */
    private OnClickListener centerClickListener = new MenuToggleListener(this);

    /**
     * 绑定每个Button的事件监听器。
     */
    private OnClickListener itemClickListener = new MenuItemClickListener(this);

    public PathAnimMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both statics are reset whenever a menu is constructed; computeLayout later replaces
        // menuHeight with the layout height, while menuWidth keeps this value.
        menuHeight = LayoutUtils.dpToPx(context, 190);
        menuWidth = LayoutUtils.dpToPx(context, 300);
    }

}
