/*
 * Chains animations: when the animation it listens to ends, it starts the next one in the shared
 * list on the same view.
 */
package app.media;

import android.view.View;
import android.view.animation.Animation;

import java.util.List;

final class AnimationChainListener implements Animation.AnimationListener {
	final View view;
	final List animationList;
	final int index;

	AnimationChainListener(final View view, final List animationList, final int index) {
		super();
		
		this.view = view;
		this.animationList = animationList;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
        // The entry at index + 1 must exist, which is why playAnimationSequence attaches this
        // listener to every animation except the last.
        view.startAnimation((Animation) animationList.get(index + 1));
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
