/*
 * Connects a check toggle to the frame animation held by an ImageLoaderWidget, and updates that
 * widget's counter text. It reads the owner's animation, itemCount and textView fields directly,
 * so the animation has to exist before a toggle has any effect.
 */
package cn.brinelin.msm.ui;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * Checking pauses the animation and shows the current frame number; unchecking resumes it.
 */
class AnimationToggleListener implements
                              android.widget.CompoundButton.OnCheckedChangeListener {
    AnimationToggleListener(ImageLoaderWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling before a frame animation with at least one frame has been built does nothing.
        if (owner.animation == null || owner.animation.getNumberOfFrames() <= 0)
            return;
        if (isChecked) {
            owner.animation.stop();
            Drawable drawable = owner.animation.getCurrent();
            if (drawable != null) {
                // Finds the shown frame by comparing it with each frame index. A match at index 2
                // with itemCount 5 shows "3/5".
                for (int i = 0; i < owner.itemCount; i++) {
                    Drawable frame = owner.animation.getFrame(i);
                    if (drawable.equals(frame)) {
                        owner.textView.setText((i + 1) + "/" + owner.itemCount);
                        break;
                    }
                }

            }
        } else {
            owner.animation.start();
        }
    }

    final ImageLoaderWidget owner;
}
