/*
 * Unlike the multi-step chains, this listener ends after one step and starts no further animation.
 * The item is looked up again by index when the animation ends, so the menu's list must still hold
 * that index.
 */
package cn.brinelin.msm.path;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 菜单项动画执行后，状态恢复监听器. 此监听器的作用只是把 animation 清空，并把菜单项的位置设置到正确位置。
 */
class ItemSettleListener implements Animation.AnimationListener {
	final PathAnimMenu menu;

	final int index;

	ItemSettleListener(PathAnimMenu menu, int index) {
		this.menu = menu;
		this.index = index;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PathAnimItem item = (PathAnimItem) this.menu.items.get(this.index);
		item.clearAnimation();
		RelativeLayout.LayoutParams params = this.menu.createLayoutParams(item.getBasePosition());
		item.setLayoutParams(params);
	}
}
