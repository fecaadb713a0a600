/*
 * Handles a tap on one menu item. The tapped item fades out while scaling, every other item fades
 * out with a different scale, the center button rotates, the click callback is told, and the menu
 * is marked not expanded. Each item's tag must hold its Integer index in the menu's list.
 */
package cn.brinelin.msm.path;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

class MenuItemClickListener implements View.OnClickListener {
	final PathAnimMenu menu;

	MenuItemClickListener(PathAnimMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		PathAnimItem item = (PathAnimItem) v;
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(500L);
		AnimationSet animationSet = new AnimationSet(this.menu.getContext(), null);
		animationSet.addAnimation(animation);
		animationSet.addAnimation(this.menu.createScaleAnimation(((Integer) item.getTag()).intValue(), 1.0F, 2.0F));

		item.startAnimation(animationSet);

		int index = ((Integer) item.getTag()).intValue();
		int count = this.menu.items.size();
		for (int i = 0; i < count; i++) {
			if (index != i) {
				PathAnimItem otherItem = (PathAnimItem) this.menu.items.get(i);
				AnimationSet otherAnimationSet = new AnimationSet(this.menu.getContext(), null);
				// The same alpha animation object is shared by the tapped item's set and every
				// other set.
				otherAnimationSet.addAnimation(animation);
				otherAnimationSet.addAnimation(this.menu.createScaleAnimation(((Integer) otherItem.getTag())
						.intValue(), 1.0F, 0.0F));
				otherItem.startAnimation(otherAnimationSet);
				// Checked inside the loop, so with a single item in the menu the loop body never
				// runs and the center button does not rotate.
				if (this.menu.centerItem.isEnabled()) {
					Animation centerRotate = this.menu.createRotateAnimation(-225.0F, 0.0F, 0.5F, 0.45F);
					this.menu.centerItem.startAnimation(centerRotate);
				}
			}
		}

		if (this.menu.listener != null) {
			this.menu.listener.onItemClick((PathAnimItem) v, ((Integer) item.getTag()).intValue());
		}

		// The tap closes the menu without going through the toggle, so clearing the flag here
		// keeps the next toggle click in step.
		this.menu.expanded = false;
	}
}
