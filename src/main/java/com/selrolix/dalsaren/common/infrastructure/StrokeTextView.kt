/*
 * Draws text with an outline by painting a hidden inner TextView in stroke style beneath the
 * normal fill text. The inner view is never added to the hierarchy, so each measure, layout and
 * attribute override here copies the outer view's settings into it, keeping both texts in the same
 * place. Only setTextStroke copies the text across, so text set through setText alone gets no
 * outline.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.draberia.dalsaren.common.util.parseColorSafely

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private val innerTextView: TextView
    private val strokePaint: TextPaint

    init {
        val color = parseColorSafely("#4D000000")
        innerTextView = TextView(context)
        innerTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        innerTextView.setTextColor(color)
        innerTextView.gravity = gravity
        // This is the inner view's own paint, so later changes to strokePaint change how the inner
        // view draws.
        strokePaint = innerTextView.paint
        strokePaint.strokeWidth = 2f
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND
    }

    fun setTextStroke(str: CharSequence) {
        setText(str)
        innerTextView.text = text.toString()
    }

    /**
     * Sets the outline width in pixels and its color; the outline is drawn in the inner view's
     * text color.
     */
    fun setStroke(inStrokcColor: Int, width: Int) {
        strokePaint.strokeWidth = width.toFloat()
        innerTextView.setTextColor(inStrokcColor)
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn first, so the fill text from super covers the half of the stroke
        // that lies inside the glyphs.
        innerTextView.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Gives the inner view the same bounds, so its text wraps at the same width.
        innerTextView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        // Unassigned while the superclass constructor runs; init copies the gravity afterwards.
        @Suppress("SENSELESS_COMPARISON")
        if (innerTextView != null) {
            innerTextView.gravity = gravity
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        innerTextView.layoutParams = params
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        innerTextView.setLineSpacing(add, mult)
    }

    override fun setMaxWidth(maxPixels: Int) {
        super.setMaxWidth(maxPixels)
        innerTextView.maxWidth = maxPixels
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        innerTextView.setPadding(left, top, right, bottom)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        innerTextView.setTextSize(unit, size)
    }
}
