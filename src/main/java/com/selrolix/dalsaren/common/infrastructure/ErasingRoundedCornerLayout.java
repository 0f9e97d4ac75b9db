/*
 * Rounds the visible corners of the content by painting over it with a CLEAR-mode paint, which
 * wipes the pixels outside a quarter circle at each corner. setCornerRadius builds one top-left
 * corner path, and draw stamps it four times by rotating the canvas. The view renders to a
 * hardware layer, so the cleared pixels become transparent within that layer.
 */
package com.selrolix.dalsaren.common.infrastructure;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selrolix.dalsaren.R;

public class ErasingRoundedCornerLayout extends FrameLayout {

    private float mCornerRadius = 0;
    private Paint mErasingPaint;

    private Path mClearingPath;

    public ErasingRoundedCornerLayout(Context context) {
        this(context, null);
    }

    public ErasingRoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErasingRoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ErasingRoundedCornerLayout);
            float cornerRadius = ta.getDimension(R.styleable.ErasingRoundedCornerLayout_lc_erc_cornerRadius, 0);
            ta.recycle();
            setCornerRadius(cornerRadius);
        }
        mErasingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mErasingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Without this, a layout with no background skips draw, and the erasing would never run.
        setWillNotDraw(false);
        // 设置View的渲染方式为硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mClearingPath != null) {
            canvas.drawPath(mClearingPath, mErasingPaint);
            canvas.save();
            // A 90° turn about (w/2, w/2) carries the top-left corner to (w, 0), and -90° about
            // (h/2, h/2) carries it to (0, h). A 180° turn about the center gives the bottom-right
            // corner.
            canvas.rotate(90, getMeasuredWidth() / 2f, getMeasuredWidth() / 2f);
            canvas.drawPath(mClearingPath, mErasingPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(-90, getMeasuredHeight() / 2f, getMeasuredHeight() / 2f);
            canvas.drawPath(mClearingPath, mErasingPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(180, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
            canvas.drawPath(mClearingPath, mErasingPaint);
            canvas.restore();
        }
    }

    private void invalidateClearingPath(float cornerR) {
        mClearingPath = new Path();
        // Traces the region between the corner and the arc: along the top edge to (r, 0), then a
        // -90° sweep of the circle inscribed in (0, 0, 2r, 2r) down to (0, r), then closed back to
        // the origin.
        mClearingPath.lineTo(cornerR, 0);
        final RectF ovalRect = new RectF(0, 0, cornerR * 2, cornerR * 2);
        mClearingPath.arcTo(ovalRect, -90, -90, false);
        mClearingPath.close();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setCornerRadius(float radius) {
        // The path is rebuilt only when the radius changes, so a radius of 0, the initial value,
        // leaves it null and draw skips erasing.
        if (mCornerRadius != radius)
            invalidateClearingPath(radius);
        mCornerRadius = radius;
    }
}
