package cn.brinelin.msm.path;

import android.view.animation.Animation;

/**
 * The centre button takes no taps while it turns, so a menu cannot be toggled mid-turn.
 */
class MenuRotateListener implements Animation.AnimationListener {
	final PathAnimMenu menu;

	MenuRotateListener(PathAnimMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		menu.centerItem.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.centerItem.setEnabled(true);
	}
}
