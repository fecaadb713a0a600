package cn.brinelin.msm.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The settings of a GradientShapeDrawable, shared by the drawables made from it. Shapes: 0
 * rectangle, 1 oval, 2 line, 3 ring; gradient types: 0 linear, 1 radial, 2 sweep. -1 means unset
 * for strokeWidth, innerRadius, thickness and the intrinsic size.
 */
class GradientState extends Drawable.ConstantState {

	int changingConfigurations;
	int shape = 0;
	int gradientType = 0;
	GradientDirection orientation;
	int[] colors;
	int[] sweepColorsCache;
	float[] positions;
	float[] sweepOffsetsCache;
	boolean hasSolidColor;
	int solidColor;
	int strokeWidth = -1;
	int strokeColor;
	float dashWidth;
	float dashGap;
	float cornerRadius;
	float[] cornerRadii;
	Rect padding;
	int intrinsicWidth = -1;
	int intrinsicHeight = -1;
	boolean useLevel;
	boolean useLevelForShape = true;
	int innerRadius = -1;
	float innerRadiusRatio = 3.0f;
	int thickness = -1;
	float thicknessRatio = 9.0f;
	float centerX = 0.5f;
	float centerY = 0.5f;
	float gradientRadius = 0.5f;

	GradientState(GradientDirection orientation, int[] colors) {
		this.orientation = orientation;
		this.colors = colors;
	}

	GradientState(GradientState state) {
		changingConfigurations = state.changingConfigurations;
		shape = state.shape;
		gradientType = state.gradientType;
		orientation = state.orientation;
		colors = state.colors == null ? null : state.colors.clone();
		positions = state.positions == null ? null : state.positions.clone();
		hasSolidColor = state.hasSolidColor;
		solidColor = state.solidColor;
		strokeWidth = state.strokeWidth;
		strokeColor = state.strokeColor;
		dashWidth = state.dashWidth;
		dashGap = state.dashGap;
		cornerRadius = state.cornerRadius;
		cornerRadii = state.cornerRadii == null ? null : state.cornerRadii.clone();
		padding = state.padding == null ? null : new Rect(state.padding);
		intrinsicWidth = state.intrinsicWidth;
		intrinsicHeight = state.intrinsicHeight;
		useLevel = state.useLevel;
		useLevelForShape = state.useLevelForShape;
		innerRadius = state.innerRadius;
		innerRadiusRatio = state.innerRadiusRatio;
		thickness = state.thickness;
		thicknessRatio = state.thicknessRatio;
		centerX = state.centerX;
		centerY = state.centerY;
		gradientRadius = state.gradientRadius;
	}

	/** A solid fill replaces the gradient. */
	void setColor(int argb) {
		hasSolidColor = true;
		solidColor = argb;
		colors = null;
	}

	void setStroke(int width, int color, float dashWidth, float dashGap) {
		strokeWidth = width;
		strokeColor = color;
		this.dashWidth = dashWidth;
		this.dashGap = dashGap;
	}

	void setCornerRadii(float[] radii) {
		cornerRadii = radii;
		if (radii == null) {
			cornerRadius = 0;
		}
	}

	@Override
	public Drawable newDrawable() {
		return new GradientShapeDrawable(this);
	}

	@Override
	public int getChangingConfigurations() {
		return changingConfigurations;
	}
}
