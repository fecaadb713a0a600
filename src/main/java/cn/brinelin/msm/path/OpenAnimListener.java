/*
 * Second step of a two-step item move. When the first animation ends, the item's layout is pinned
 * at its inner position and a 180 ms move from there to its base position is chained.
 * ItemLayoutResetListener fixes the layout when that move ends.
 */
package cn.brinelin.msm.path;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class OpenAnimListener implements Animation.AnimationListener {
	final PathAnimMenu menu;

	final int index;

	OpenAnimListener(PathAnimMenu menu, int index) {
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
		RelativeLayout.LayoutParams params = this.menu.createLayoutParams(item.getInnerPosition());
		item.setLayoutParams(params);
		Animation secondaryShrink = this.menu.createTranslateAnimation(item.getInnerPosition(), item.getBasePosition(), 180L);
		secondaryShrink.setAnimationListener(new ItemLayoutResetListener(this));
		item.startAnimation(secondaryShrink);
	}
}
