/*
 * Draws a rectangle, rounded rectangle, oval, line or ring, filled with a solid color or with a
 * linear, radial or sweep gradient, plus an optional dashed or solid stroke. Shape and gradient
 * settings live in a GradientState. That state is the object getConstantState hands out, and
 * mutate() replaces it with a private copy. Changes to bounds, level and corner radii only set
 * dirty flags. draw() first calls updateShader, which rebuilds the inset bounds and the shader
 * when needed. It then either scales the paint alphas or draws through an offscreen layer, and
 * draws the shape, with ring paths built and cached by buildArcPath.
 */
package cn.brinelin.msm.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public class GradientShapeDrawable extends Drawable {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until the state has a stroke width of 0 or more, or setStroke/setStrokeStyle
     * runs; draw and updateShader check for null.
     */
    private Paint strokePaint; // optional
    private Paint layerPaint;  // internal, used if we use saveLayer()
    private ColorFilter colorFilter;
    private boolean dither;
    /**
     * Drawable-level alpha from 0 to 255, folded into each paint's own alpha by scaleAlpha at draw
     * time.
     */
    private int alpha = 0xFF;

    // Used when drawing with a path instead of a rect.
    private final Path rectPath = new Path();
    private Path arcPath;   // created on demand

    private GradientState state;
    private Rect padding;
    /**
     * The drawable bounds inset by half the stroke width so the stroke stays inside, recomputed
     * only in updateShader while gradientDirty is set.
     */
    private final RectF bounds = new RectF();

    private boolean mutated;
    /**
     * Means rectPath or arcPath must be rebuilt; set by bounds, level and corner-radius changes.
     */
    private boolean pathDirty = true;
    /**
     * Means the shader and the inset bounds must be rebuilt before the next draw.
     */
    private boolean gradientDirty;

    public GradientShapeDrawable() {
        this(new GradientState(GradientDirection.TOP_BOTTOM, null));
    }

    /**
     * Create a new drawable with the specified gradient colors.
     *
     * @param gd     The gradient orientation.
     * @param colors An array containing the gradient color at each offset.
     */
    public GradientShapeDrawable(GradientDirection gd, int[] colors) {
        this(new GradientState(gd, colors));
    }

    GradientShapeDrawable(GradientState gradientState) {
        this.state = gradientState;
        applyState(gradientState);
        // Forces the first draw to compute the bounds and shader.
        gradientDirty = true;
    }

    /**
     * Returns false when the inset bounds are empty, which makes draw skip everything. For
     * example, bounds 0,0,100,50 with a stroke 4 wide give an inset of 2 and rect 2,2,98,48.
     */
    private boolean updateShader() {
        if (gradientDirty) {
            gradientDirty = false;

            Rect r = this.getBounds();

            float inset = 0;

            if (strokePaint != null) {
                inset = strokePaint.getStrokeWidth() * 0.5f;
            }

            GradientState st = state;

            this.bounds.set(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset);

            int[] colors = st.colors;
            if (colors != null) {
                RectF rect = this.bounds;

                // gradient types: 0 linear, 1 radial, 2 sweep
                if (st.gradientType == 0) {
                    // Level runs 0..10000, so level 5000 gives 0.5; without useLevel the factor is
                    // 1.
                    float level = st.useLevel ? (float) this.getLevel() / 10000 : 1f;
                    float x0, y0, x1, y1;

                    // The end coordinates are multiplied by the level rather than interpolated
                    // from the start. For example, LEFT_RIGHT over left 10 and right 110 at level
                    // 0.5 gives x0 10 and x1 55.
                    switch (st.orientation) {
                        case TR_BL:
                            x0 = rect.right;
                            y0 = rect.top;
                            x1 = rect.left * level;
                            y1 = rect.bottom * level;
                            break;
                        case RIGHT_LEFT:
                            x0 = rect.right;
                            // Horizontal directions pin both y values to the top, so colors vary
                            // only along x.
                            y0 = y1 = rect.top;
                            x1 = rect.left * level;
                            break;
                        case BR_TL:
                            x0 = rect.right;
                            y0 = rect.bottom;
                            x1 = rect.left * level;
                            y1 = rect.top * level;
                            break;
                        case BOTTOM_TOP:
                            x0 = rect.left;
                            y0 = rect.bottom;
                            x1 = rect.left;
                            y1 = rect.top * level;
                            break;
                        case BL_TR:
                            x0 = rect.left;
                            y0 = rect.bottom;
                            x1 = rect.right * level;
                            y1 = rect.top * level;

                            break;
                        case LEFT_RIGHT:
                            x0 = rect.left;
                            y0 = y1 = rect.top;
                            x1 = rect.right * level;
                            break;

                        case TOP_BOTTOM:
                            x0 = rect.left;
                            y0 = rect.top;
                            x1 = rect.left;
                            y1 = rect.bottom * level;
                            break;

                        // Any other orientation runs from the top-left corner toward the
                        // bottom-right one.
                        default:
                            x0 = rect.left;
                            y0 = rect.top;
                            x1 = rect.right * level;
                            y1 = rect.bottom * level;
                            break;
                    }

                    fillPaint.setShader(new LinearGradient(x0, y0, x1, y1, colors, st.positions, Shader.TileMode.CLAMP));
                } else if (st.gradientType == 1) {
                    // centerX and centerY are fractions of the size; centerX 0.5 over left 10 and
                    // right 110 gives x 60.
                    float x = rect.left + (rect.right - rect.left) * st.centerX;
                    float y = rect.top + (rect.bottom - rect.top) * st.centerY;

                    float level = st.useLevel ? (float) this.getLevel() / 10000 : 1f;
                    // Null positions spread the colors evenly out to a radius scaled by the level.
                    fillPaint.setShader(new RadialGradient(x, y, st.gradientRadius * level, colors, null, Shader.TileMode.CLAMP));
                } else if (st.gradientType == 2) {
                    float x = rect.left + (rect.right - rect.left) * st.centerX;
                    float y = rect.top + (rect.bottom - rect.top) * st.centerY;

                    int[] tempColors = colors;
                    float[] tempPositions = null;

                    // With a level, a copy of the colors gets the last color repeated at position
                    // 1.0, and the others are squeezed into the first level fraction of the sweep.
                    // For example, 3 colors at level 0.5 give positions 0, 0.25, 0.5, 1.0. The
                    // arrays are cached in the state and reused while their length matches.
                    if (st.useLevel) {
                        tempColors = st.sweepColorsCache;
                        int length = colors.length;

                        if (tempColors == null || tempColors.length != length + 1) {
                            tempColors = new int[length + 1];
                            st.sweepColorsCache = tempColors;
                        }
                        System.arraycopy(colors, 0, tempColors, 0, length);
                        tempColors[length] = colors[length - 1];

                        tempPositions = st.sweepOffsetsCache;
                        float step = 1f / (float) (length - 1);

                        if (tempPositions == null || tempPositions.length != length + 1) {
                            tempPositions = new float[length + 1];
                            st.sweepOffsetsCache = tempPositions;
                        }

                        float level = (float) this.getLevel() / 10000;
                        for (int i = 0; i < length; i++) {
                            tempPositions[i] = i * step * level;
                        }
                        tempPositions[length] = 1.0f;
                    }

                    fillPaint.setShader(new SweepGradient(x, y, tempColors, tempPositions));
                }
            }
        }
        // Checked on every draw, including when nothing was rebuilt.
        return !this.bounds.isEmpty();
    }

    /**
     * Adds alpha >> 7 so that 255 acts as 256 and full alpha leaves the paint alpha unchanged.
     * Alpha 255 with paint 200 gives 256*200>>8 = 200; alpha 128 gives 129*200>>8 = 100.
     */
    private int scaleAlpha(int alpha) {
        return (this.alpha + (this.alpha >> 7)) * alpha >> 8;
    }

    /**
     * Copies state values into the paints. A negative stroke width creates no stroke paint but
     * leaves an existing one alone, and any non-zero dash width adds a dash effect.
     */
    private void applyState(GradientState state) {
        if (state.hasSolidColor) {
            this.fillPaint.setColor(state.solidColor);
        }

        this.padding = state.padding;

        if (state.strokeWidth >= 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(state.strokeWidth);
            strokePaint.setColor(state.strokeColor);
            if (state.dashWidth != 0.0f) {
                DashPathEffect e = new DashPathEffect(new float[]{state.dashWidth, state.dashGap}, 0);
                strokePaint.setPathEffect(e);
            }
        }
    }

    /**
     * Sets the solid fill color.
     *
     */
    public void setColor(int argb) {
        // Writes the state as well as the paint, so the color is kept by getConstantState and by
        // the copy mutate() makes.
        state.setColor(argb);
        fillPaint.setColor(argb);
        invalidateSelf();
    }

    /**
     * Change or add the stroke color and width. To remove the stroke,
     * call this method with width = 0;
     *
     */
    public void setStroke(int width, int color) {
        this.setStrokeStyle(width, color, 0f, 0f);
    }

    /**
     * Change or add the stroke color, width, dash length and gap width. To remove the stroke,
     * call this method with width = 0;
     *
     */
    public void setStrokeStyle(int width, int color, float dashWidth, float dashGap) {
        // Width 0 keeps the paint, but draw treats it as no stroke because haveStroke needs a
        // positive width. A dash width of 0 or less clears any earlier dash effect.
        state.setStroke(width, color, dashWidth, dashGap);

        if (this.strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
        DashPathEffect e = null;

        if (dashWidth > 0) {
            e = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        }

        strokePaint.setPathEffect(e);
        invalidateSelf();
    }

    public void setCornerRadii(float[] radii) {
        state.setCornerRadii(radii);
        // Only the path flag is set; the rounded-rect path is rebuilt on the next draw.
        pathDirty = true;
        invalidateSelf();
    }

    /**
     * Builds the ring path for the current bounds and level, or reuses
     * the cached one when it is still valid.
     */
    private Path buildArcPath(GradientState st) {
        // Reuses the cached path unless there is none yet, or the level drives the sweep and
        // something marked the path dirty; bounds changes drop the cached path entirely.
        if (arcPath == null || (st.useLevelForShape && pathDirty)) {
            pathDirty = false;
            // Level 2500 gives a 90 degree sweep.
            float sweep = st.useLevelForShape ? 360.0f * getLevel() / 10000.0f : 360.0f;

            RectF bounds = new RectF(this.bounds);

            float x = bounds.width() / 2.0f;
            float y = bounds.height() / 2.0f;
            // A value of -1 means the size is derived from the width: width 100 with ratio 3 gives
            // 33.3.
            float thickness = st.thickness != -1 ? st.thickness : bounds.width() / st.thicknessRatio;
            // inner radius
            float radius = st.innerRadius != -1 ? st.innerRadius : bounds.width() / st.innerRadiusRatio;

            RectF innerBounds = new RectF(bounds);
            // Insetting by the center offset minus the radius leaves an oval 2*radius wide and
            // tall, centered in the bounds.
            innerBounds.inset(x - radius, y - radius);

            RectF sweepRingOval = new RectF(innerBounds);
            // The outer oval grows by the thickness on every side.
            sweepRingOval.inset(-thickness, -thickness);

            if (arcPath == null) {
                arcPath = new Path();
            } else {
                arcPath.reset();
            }
            Path path = arcPath;

            // arcTo treats the sweep angle mod 360, so check for
            // that, since we're trying to depict a full ring
            boolean fullCircle = sweep >= 360.0f || sweep <= -360.0f;
            if (!fullCircle) {
                // A partial ring is traced as one closed outline: a line outward, the outer arc
                // forward, then the inner arc back to the start.
                path.setFillType(Path.FillType.EVEN_ODD);
                // inner top
                path.moveTo(x + radius, y);
                // outer top
                path.lineTo(x + radius + thickness, y);
                // outer arc
                path.arcTo(sweepRingOval, 0.0f, sweep, false);
                // inner arc
                path.arcTo(innerBounds, sweep, -sweep, false);
                path.close();
            } else {
                // Two ovals drawn in opposite directions leave the inner one unfilled under both
                // winding and even-odd fill.
                path.addOval(sweepRingOval, Path.Direction.CW);
                path.addOval(innerBounds, Path.Direction.CCW);
            }
        }

        return arcPath;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!updateShader()) {
            return;
        }

        int prevFillAlpha = fillPaint.getAlpha();
        int prevStrokeAlpha = 0;

        if (strokePaint != null) {
            prevStrokeAlpha = strokePaint.getAlpha();
        }

        int currFillAlpha = scaleAlpha(prevFillAlpha);
        int currStrokeAlpha = scaleAlpha(prevStrokeAlpha);

        // With no stroke paint, prevStrokeAlpha stays 0, so the alpha test fails before
        // strokePaint is touched.
        boolean haveStroke = currStrokeAlpha > 0 && strokePaint.getStrokeWidth() > 0;
        boolean haveFill = currFillAlpha > 0;

        GradientState st = state;

        // shape 2 is a line, which has no fill
        boolean useLayer = haveStroke && haveFill && st.shape != 2
                && currStrokeAlpha < 255 && (alpha < 255 || colorFilter != null);

        if (useLayer) {
            if (layerPaint == null) {
                layerPaint = new Paint();
            }

            layerPaint.setDither(dither);
            layerPaint.setAlpha(alpha);
            layerPaint.setColorFilter(colorFilter);

            float rad = strokePaint.getStrokeWidth();
            // The layer extends one full stroke width past the inset bounds so the stroke is not
            // clipped.
            canvas.saveLayer(bounds.left - rad, bounds.top - rad, bounds.right + rad, bounds.bottom + rad, layerPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);

            // The filter is cleared on the paints because layerPaint already applies it to the
            // whole layer.
            fillPaint.setColorFilter(null);
            strokePaint.setColorFilter(null);
        } else {
            // The scaled alphas are written into the paints here and restored after drawing, so
            // repeated draws do not compound the scaling.
            fillPaint.setAlpha(currFillAlpha);
            fillPaint.setDither(dither);
            fillPaint.setColorFilter(colorFilter);
            if (haveStroke) {
                strokePaint.setAlpha(currStrokeAlpha);
                strokePaint.setDither(dither);
                strokePaint.setColorFilter(colorFilter);
            }
        }

        // shapes: 0 rectangle, 1 oval, 2 line, 3 ring
        switch (st.shape) {
            case 0:
                if (st.cornerRadii != null) {
                    // The rounded path is rebuilt only when a flag says the bounds or radii
                    // changed.
                    if (pathDirty || gradientDirty) {
                        rectPath.reset();
                        rectPath.addRoundRect(bounds, st.cornerRadii, Path.Direction.CW);
                        gradientDirty = false;
                        pathDirty = false;
                    }

                    canvas.drawPath(rectPath, fillPaint);

                    if (haveStroke) {
                        canvas.drawPath(rectPath, strokePaint);
                    }
                } else if (st.cornerRadius > 0) {
                    float rad = st.cornerRadius;
                    float r = Math.min(bounds.width(), bounds.height());
                    // The radius is capped at half the shorter side: for a 100x40 rect, radius 30
                    // becomes 20.
                    rad = rad > r * 0.5f ? r * 0.5f : rad;
                    canvas.drawRoundRect(bounds, rad, rad, fillPaint);

                    if (haveStroke) {
                        canvas.drawRoundRect(bounds, rad, rad, strokePaint);
                    }
                } else {
                    canvas.drawRect(bounds, fillPaint);

                    if (haveStroke) {
                        canvas.drawRect(bounds, strokePaint);
                    }
                }
                break;

            case 1:
                canvas.drawOval(bounds, fillPaint);
                if (haveStroke) {
                    canvas.drawOval(bounds, strokePaint);
                }
                break;

            case 2:
                RectF r = bounds;
                if (haveStroke) {
                    // A line shape is only the stroke, drawn horizontally through the vertical
                    // center; the fill is ignored.
                    canvas.drawLine(r.left, r.centerY(), r.right, r.centerY(), strokePaint);
                }
                break;

            case 3:
                Path path = buildArcPath(st);
                canvas.drawPath(path, fillPaint);

                if (haveStroke) {
                    canvas.drawPath(path, strokePaint);
                }
                break;
        }

        if (useLayer) {
            canvas.restore();
        } else {
            fillPaint.setAlpha(prevFillAlpha);
            if (haveStroke) {
                strokePaint.setAlpha(prevStrokeAlpha);
            }
        }
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigurations;
    }

    @Override
    public ConstantState getConstantState() {
        // Records the combined changing configurations in the state before handing it out.
        state.changingConfigurations = getChangingConfigurations();
        return state;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        if (this.padding != null) {
            padding.set(this.padding);
            return true;
        } else {
            return super.getPadding(padding);
        }
    }

    @Override
    public Drawable mutate() {
        // Copies the state only once, and only when the framework's mutate returns this same
        // drawable.
        if (!mutated && super.mutate() == this) {
            state = new GradientState(state);
            applyState(state);
            mutated = true;
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Dropping arcPath and setting both flags rebuilds the ring, the rounded path and the
        // shader at the new size on the next draw.
        arcPath = null;
        pathDirty = true;
        gradientDirty = true;
    }

    @Override
    protected boolean onLevelChange(int level) {
        super.onLevelChange(level);
        gradientDirty = true;
        pathDirty = true;
        invalidateSelf();
        // Returning true tells setLevel the drawable changed.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Each setter invalidates only when the value actually changes.
        if (alpha != this.alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf != this.colorFilter) {
            this.colorFilter = cf;
            invalidateSelf();
        }
    }

    @Override
    public void setDither(boolean dither) {
        if (dither != this.dither) {
            this.dither = dither;
            invalidateSelf();
        }
    }

}
