/*
 * Continues an item's move once its first animation ends: the item is pinned at its inner position
 * and a 180 ms move to its middle position is chained. SecondaryAnimListener takes over when that
 * move ends.
 */
package cn.brinelin.msm.path;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class CloseAnimListener implements Animation.AnimationListener {
	final PathAnimMenu menu;

	final int index;

	CloseAnimListener(PathAnimMenu menu, int index) {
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
		// The layout is moved to where the finished animation left the view, so the next
		// translation starts from the view's real place.
		RelativeLayout.LayoutParams params = this.menu.createLayoutParams(item.getInnerPosition());
		item.setLayoutParams(params);
		Animation secondaryShrink = this.menu.createTranslateAnimation(item.getInnerPosition(), item
				.getMiddlePosition(), 180L);
		secondaryShrink.setAnimationListener(new SecondaryAnimListener(this));
		item.startAnimation(secondaryShrink);
	}
}
