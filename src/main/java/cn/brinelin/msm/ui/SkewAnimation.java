/*
 * An animation that applies a fixed skew about a pivot point on every frame.
 */
package cn.brinelin.msm.ui;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SkewAnimation extends Animation {
	private final float pivotX;
	private final float pivotY;
	private final float skewX;
	private final float skewY;

	public SkewAnimation(final float pivotX, final float pivotY,
			final float skewX, final float skewY) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.skewX = skewX;
		this.skewY = skewY;
	}

	@Override
	protected void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
		// interpolatedTime is unused, so the full skew applies from the first frame. Points first
		// move by minus the pivot, then skew, then move back. For example, with pivot (10,0) and
		// skewX 0.5, point (10,4) goes to (0,4), then (2,4), then (12,4).
		final float pivotX = this.pivotX;
		final float pivotY = this.pivotY;
		final Matrix matrix = transformation.getMatrix();
		matrix.preSkew(skewX, skewY);
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}
}
