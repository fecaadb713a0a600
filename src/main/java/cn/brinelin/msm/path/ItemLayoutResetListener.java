/*
 * Ends the move chain started by OpenAnimListener: once the final move ends, the item's layout is
 * set to its base position and its animation cleared, so it stays there.
 */
package cn.brinelin.msm.path;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ItemLayoutResetListener implements Animation.AnimationListener {
	final OpenAnimListener outer;

	ItemLayoutResetListener(OpenAnimListener outer) {
		this.outer = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PathAnimItem item = (PathAnimItem) outer.menu.items.get(outer.index);
		RelativeLayout.LayoutParams params = outer.menu.createLayoutParams(item.getBasePosition());
		item.setLayoutParams(params);
		item.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
