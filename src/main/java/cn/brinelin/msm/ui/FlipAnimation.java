package cn.brinelin.msm.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D from one angle to another around a point, about the X axis (axis 0), the
 * Y axis (1) or the Z axis (-1). The view starts depth away and comes forward to its place, or
 * moves away when reverse is set.
 */
public class FlipAnimation extends Animation {

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	private final int axis;
	private Camera camera;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depth, boolean reverse, int axis) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
		this.axis = axis;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, reverse ? depth * interpolatedTime : depth * (1 - interpolatedTime));
		if (axis == 0) {
			camera.rotateX(degrees);
		} else if (axis == 1) {
			camera.rotateY(degrees);
		} else {
			camera.rotateZ(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
