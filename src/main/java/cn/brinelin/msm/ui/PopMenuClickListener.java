package cn.brinelin.msm.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.media.ViewHelper;

/**
 * A tap on the title opens the page's popup menu below it and turns the arrow over; the arrow
 * turns back when the menu closes (PopupDismissListener).
 */
class PopMenuClickListener implements View.OnClickListener {

	final TitleBar owner;

	final ImageView arrow;

	PopMenuClickListener(TitleBar owner, ImageView arrow) {
		this.owner = owner;
		this.arrow = arrow;
	}

	public void onClick(View v) {
		PopupMenuElement menu = owner.host.getToolbar();
		if (menu != null) {
			menu.setIndicatorView(arrow);
			Animation animation = ViewHelper.createFlipAnimation(Animation.RELATIVE_TO_SELF, 0F, 180F, arrow, 0, 100D, 0F, 0F);
			animation.setDuration(500L);
			arrow.startAnimation(animation);
			menu.createPopup().showAsDropDown(v);
		}
	}
}
