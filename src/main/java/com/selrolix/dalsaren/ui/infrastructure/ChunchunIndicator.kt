/*
 * Draws a horizontal progress bar: a rounded background track with a rounded fill whose width is
 * proportional to a progress value from 0 to 100. setProgress clamps the value and redraws at
 * once. setProgressInAnimation animates the fill from the current value to the clamped target
 * through one shared ValueAnimator. That animator is cancelled when the view leaves the window.
 */
package com.selrolix.dalsaren.ui.infrastructure

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.LazyThreadSafetyMode

class ChunchunIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    companion object {
        private const val TAG = "ChunchunIndicator"
        private const val COLOR_BG = "#D9D9D9"
        private const val COLOR_TRACKER = "#C6C6C6"
    }

    private var mLastProgress: Float = 0f
    private var mProgress = 0f
    private val valueAnimator: ValueAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ValueAnimator.ofInt(0, 100)
    }

    /**
     * Corner radius is 2dp, converted to pixels once at construction.
     */
    private val corner = dp2px(2.0f)
    private val rectF = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.parseColor(COLOR_BG)
    }

    var trackerBackgroundColor: Int = Color.parseColor(COLOR_BG)
    var trackerColor: Int = Color.parseColor(COLOR_TRACKER)


    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        valueAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // The paint is recoloured on every draw, so changes to either public colour show on the
        // next redraw.
        paint.color = trackerBackgroundColor
        canvas.drawRoundRect(rectF, corner, corner, paint)

        // The fill width scales progress to the view width, e.g. progress 40 on a 200px view gives
        // 80px.
        val tw = mProgress * width / 100
        rectF.set(0f, 0f, tw, height.toFloat())
        paint.color = trackerColor
        canvas.drawRoundRect(rectF, corner, corner, paint)
    }

    fun setProgress(progress: Float) {
        mLastProgress = mProgress
        mProgress = valid(progress)
        invalidate()
    }

    fun setProgressInAnimation(progress: Float) {
        val p = valid(progress)
        // A call made while an animation runs is dropped, not queued.
        if (valueAnimator.isRunning) {
            return
        }

        // Float values replace the animator's initial int range, so the Float cast in the listener
        // holds.
        valueAnimator.setFloatValues(mProgress, p)
        // Clearing old listeners keeps repeated calls from stacking updates.
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.addUpdateListener { animation ->
            mLastProgress = mProgress
            mProgress = animation.animatedValue as Float
            invalidate()
        }
        valueAnimator.start()
    }

    /**
     * Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
     */
    private fun valid(progress: Float): Float {
        var p = progress
        when {
            p < 0 -> {
                p = 0f
            }
            p > 100 -> {
                p = 100f
            }
        }
        return p
    }
}
