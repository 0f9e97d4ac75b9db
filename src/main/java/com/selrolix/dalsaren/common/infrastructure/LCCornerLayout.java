/*
 * Provides a FrameLayout that clips everything it draws to a rounded rectangle, with a radius per
 * corner that defaults to 5 dp on all four. Radius setters invalidate to redraw, and ratio setters
 * request layout, because the ratio changes measuring. In ratio mode, onMeasure derives the height
 * from the measured width. dispatchDraw rebuilds the clip path from the current size before
 * drawing the children.
 */
package com.selrolix.dalsaren.common.infrastructure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout that clips its children to a rounded rectangle (one radius for all corners, or
 * one per corner). With openRatio set, its height follows its width times whRatio.
 */
public class LCCornerLayout extends FrameLayout {

    /**
     * Corner radii in px, as used directly by the clip path.
     */
    private float tlCornerRadius;
    private float trCornerRadius;
    private float blCornerRadius;
    private float brCornerRadius;
    private boolean openRatio = false;
    private float whRatio = 1f;

    /**
     * Reused on every draw instead of being allocated in dispatchDraw; the path is reset before
     * each use.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public LCCornerLayout(Context context) {
        this(context, null);
    }

    public LCCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 5 dp is converted with this context's display metrics; at density 3 this gives 15 px.
        setRoundCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                context.getResources().getDisplayMetrics()));
    }

    /** Sets all four corners; a single corner set afterwards changes only that corner. */
    public void setRoundCornerRadius(float radius) {
        tlCornerRadius = radius;
        trCornerRadius = radius;
        blCornerRadius = radius;
        brCornerRadius = radius;
        invalidate();
    }

    /**
     * Reports only the top-left radius, which matches the others only while no single corner has
     * been changed.
     */
    public float getRoundCornerRadius() {
        return tlCornerRadius;
    }

    public float getTlCornerRadius() {
        return tlCornerRadius;
    }

    public void setTlCornerRadius(float radius) {
        tlCornerRadius = radius;
        invalidate();
    }

    public float getTrCornerRadius() {
        return trCornerRadius;
    }

    public void setTrCornerRadius(float radius) {
        trCornerRadius = radius;
        invalidate();
    }

    public float getBlCornerRadius() {
        return blCornerRadius;
    }

    public void setBlCornerRadius(float radius) {
        blCornerRadius = radius;
        invalidate();
    }

    public float getBrCornerRadius() {
        return brCornerRadius;
    }

    public void setBrCornerRadius(float radius) {
        brCornerRadius = radius;
        invalidate();
    }

    public boolean isOpenRatio() {
        return openRatio;
    }

    public void setOpenRatio(boolean openRatio) {
        this.openRatio = openRatio;
        // Measuring depends on this flag, so a new layout pass is requested rather than a redraw.
        requestLayout();
    }

    public float getWhRatio() {
        return whRatio;
    }

    /** Height over width (1 makes a square); setting it turns openRatio on. */
    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
        this.openRatio = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (openRatio) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The width comes from the spec's size whatever its mode, and the product is
            // truncated. For example, width 300 with whRatio 1.5 forces an exact height of 450.
            int height = (int) (width * whRatio);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle is taken from the current size on each draw, so the clip follows any
        // resize.
        rect.set(0f, 0f, getWidth(), getHeight());
        path.reset();
        // Path expects x/y radius pairs clockwise from top-left, which is why bottom-right comes
        // before bottom-left.
        path.addRoundRect(rect, new float[]{
                tlCornerRadius, tlCornerRadius,
                trCornerRadius, trCornerRadius,
                brCornerRadius, brCornerRadius,
                blCornerRadius, blCornerRadius
        }, Path.Direction.CW);
        // Save and restore confine the clip to the children drawn in between; drawing after this
        // call is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
