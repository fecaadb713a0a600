/*
 * Animates one menu item per message, using the message's what value as the item's index. Indexes
 * past the end of the list are ignored. The expanded flag picks the animation: the translation
 * built from the base position, or a spin combined with the translation built from the outer
 * position.
 */
package cn.brinelin.msm.path;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

class MenuItemHandler extends Handler {
	final PathAnimMenu menu;

	MenuItemHandler(PathAnimMenu menu) {
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int index = msg.what;

		if (this.menu.items.size() > index) {
			PathAnimItem item = (PathAnimItem) this.menu.items.get(index);
			if (this.menu.expanded) {
				Animation itemAnim = this.menu.createItemTranslateFromBase(((Integer) item.getTag()).intValue());
				item.startAnimation(itemAnim);
			} else {
				// Three full turns (1080 degrees) about the item's center, given relative to its
				// own size.
				RotateAnimation rotate = new RotateAnimation(0.0F, 1080.0F, 1, 0.5F, 1, 0.5F);
				rotate.setDuration(80L);

				Animation translate = this.menu.createItemTranslateFromOuter(((Integer) item.getTag()).intValue());
				AnimationSet set = new AnimationSet(this.menu.getContext(), null);
				set.addAnimation(rotate);
				set.addAnimation(translate);
				// A duration set on the set is pushed to its children, so both run 260 ms, not the
				// 80 ms set above.
				set.setDuration(260L);
				item.startAnimation(set);
			}
		}
	}
}
