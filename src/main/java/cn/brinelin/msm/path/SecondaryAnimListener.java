/*
 * Third step of the chain begun by CloseAnimListener. When the move to the middle position ends,
 * the layout is pinned there and a 180 ms move to the outer position starts;
 * SecondaryResetListener handles its end. Menu and index come from the CloseAnimListener it holds.
 */
package cn.brinelin.msm.path;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class SecondaryAnimListener implements Animation.AnimationListener {
	final CloseAnimListener outer;

	SecondaryAnimListener(CloseAnimListener outer) {
		this.outer = outer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PathAnimItem item = (PathAnimItem) this.outer.menu.items.get(this.outer.index);
		item.clearAnimation();
		RelativeLayout.LayoutParams params = this.outer.menu.createLayoutParams(item.getMiddlePosition());
		item.setLayoutParams(params);
		Animation outerShrink = this.outer.menu.createTranslateAnimation(item.getMiddlePosition(), item
				.getOuterPosition(), 180L);
		outerShrink.setAnimationListener(new SecondaryResetListener(this));
		item.startAnimation(outerShrink);
	}
}
