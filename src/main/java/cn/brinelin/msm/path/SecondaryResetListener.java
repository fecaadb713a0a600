/*
 * Last step of the CloseAnimListener chain. The item is found through the two enclosing listeners,
 * then its layout is set to the outer position and its animation cleared, so it stays where the
 * final move ended.
 */
package cn.brinelin.msm.path;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class SecondaryResetListener implements Animation.AnimationListener {
	final SecondaryAnimListener outer;

	SecondaryResetListener(SecondaryAnimListener outer) {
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
		PathAnimItem item = (PathAnimItem) outer.outer.menu.items.get(outer.outer.index);
		RelativeLayout.LayoutParams params = outer.outer.menu.createLayoutParams(item.getOuterPosition());
		item.setLayoutParams(params);
		item.clearAnimation();
	}

}
