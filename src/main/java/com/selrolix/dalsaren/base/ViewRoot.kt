/*
 * FrameLayout used as the debug screen's root. Each override fetches the tag, then builds a text
 * or reads the action index and discards it. It then calls the FrameLayout version, so measuring,
 * layout, drawing and touch handling behave exactly as in a plain FrameLayout.
 */
package com.selrolix.dalsaren.base

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.widget.FrameLayout

internal class ViewRoot : FrameLayout {
    constructor(context: Context) : super(context)


    // 调试信息只构建，不输出
    override fun onDraw(canvas: Canvas) {
        // By default a ViewGroup with no background skips onDraw, so this override may never run.
        getTag()
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        getTag()
        "ViewRoot onLayout ($left,$top,$right,$bottom)"
        super.onLayout(changed, left, top, right, bottom)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getTag()
        "ViewRoot onMeasure $widthMeasureSpec,$heightMeasureSpec"
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        getTag()
        "ViewRoot onSizeChanged ($w,$h,$oldw,$oldh)"
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The safe call skips a null event, and the return value is always the one from super.
        event?.actionIndex
        return super.onTouchEvent(event)
    }
}
