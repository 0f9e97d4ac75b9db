/*
 * A FrameLayout used as the debug screen's root view. Every override ends by calling its super
 * method, so measuring, layout, drawing and touch handling behave exactly as in FrameLayout.
 */
package com.selrolix.dalsaren

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.widget.FrameLayout

class ViewRoot(context: Context?) :
    FrameLayout(context) {

    // Debug traces: the tag is read and the message built, but nothing is emitted
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val tag = viewMeasureTag
        val message = "ViewRoot onMeasure $widthMeasureSpec,$heightMeasureSpec"
        // The super call must stay, because it sets the measured size that Android requires every
        // onMeasure to record.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val tag = viewMeasureTag
        val message = "ViewRoot onSizeChanged ($w,$h,$oldw,$oldh)"
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val tag = viewMeasureTag
        val message = "ViewRoot onLayout ($left,$top,$right,$bottom)"
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        val tag = viewMeasureTag
        super.onDraw(canvas)
    }

    /**
     * The event may be null, so the safe call skips the read, and the event still reaches
     * FrameLayout unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.actionIndex
        return super.onTouchEvent(event)
    }
}
