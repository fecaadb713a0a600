/*
 * When the owner's popup window closes, plays a 500 ms flip animation on the menu's indicator
 * image. Fill-after keeps the indicator at the animation's last frame instead of snapping back.
 */
package cn.brinelin.msm.ui;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.media.ViewHelper;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    PopupDismissListener(PopupMenuElement owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        Animation animation = ViewHelper.createFlipAnimation(Animation.RELATIVE_TO_SELF,
                                                      0F, 0F,
                                                      owner.getIndicatorView(),
                                                      0, 100D, 0F, 0F);
        ImageView indicator = owner.getIndicatorView();
        animation.setDuration(500L);
        animation.setFillAfter(true);
        indicator.startAnimation(animation);
    }

    final PopupMenuElement owner;
}
