/*
 * A custom-drawn share button that is a circle with an icon at percent 0 and widens into a capsule
 * that reveals the share label as the percent rises. adjustTint stores the percent and posts
 * requestLayout. onMeasure sets the width to the height plus the current content width. onDraw
 * rebuilds the capsule path, blends every paint and the icon from the percent, draws the icon
 * inside the left circle, and draws as many label characters as fit in the extra width.
 */
package com.selrolix.lcactionbar.actionbar.adjustopacity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt

import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.internal.dipToPx
import com.selrolix.lcactionbar.actionbar.internal.spToPx

import kotlin.math.min
import kotlin.math.sqrt

class AOShareButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IAOActionItem {
    /**
     * This path is reused on every draw and reset before it is rebuilt.
     */
    private val borderPath = Path()
    /**
     * This rect is the bounding square of the left circle; onDraw shifts it temporarily to draw
     * the right end.
     */
    private val unitRect: RectF = RectF()

    @ColorInt
    var initialColor = Color.WHITE

    /**
     * The alpha is 00, so the border fades from white to fully transparent.
     */
    @ColorInt
    var finalColor = "#00FFFFFF".toColorInt()

    @ColorInt
    val finalContentColor = Color.BLACK

    @ColorInt
    val initialBgColor = "#00F2F4F3".toColorInt()

    /**
     * The background hue stays the same and only the alpha rises, from 00 to FF.
     */
    @ColorInt
    val finalBgColor = "#FFF2F4F3".toColorInt()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .also {
            it.color = initialColor
            it.style = Paint.Style.STROKE
            it.strokeWidth = dipToPx(2, context)
        }
    /**
     * This paint is drawn after the border on the same path. Its 3dp stroke is wider than the
     * border's 2dp stroke, so once it turns opaque it covers the border.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .also {
            it.color = initialBgColor
            it.style = Paint.Style.FILL_AND_STROKE
            it.strokeWidth = dipToPx(3, context)
        }

    @DrawableRes
    private val drawableResId = R.drawable.bit_share
    private val contentText = context.getString(R.string.share)

    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).also {
        it.color = initialColor
        it.textSize = spToPx(14, context)
    }
    /**
     * The 12dp is added to the measured label width as extra room.
     */
    private val fullContentWidth = textPaint.measureText(contentText) + dipToPx(12, context)
    private val paintBottomToBaseline: Float
    private val measuredLineSpacing: Float
    /**
     * The !! throws if the drawable resource cannot be loaded.
     */
    private val shareImageDrawable = ResourcesCompat.getDrawable(context.resources, drawableResId, null)!!

    // Width of the text part, growing with the current percent
    private var currentContentWidth = 0f
        get() = (fullContentWidth * percent).toFloat()

    /**
     * measuredLineSpacing is the full line height. paintBottomToBaseline is the distance from the
     * baseline down to the lowest glyph extent; onDraw uses both to center the text vertically.
     */
    init {
        textPaint.getFontMetrics().let { fm ->
            measuredLineSpacing = (fm.bottom - fm.top) + fm.leading
            paintBottomToBaseline = fm.bottom - 0
        }
    }

    private fun updateDrawableColor() {
        shareImageDrawable.setColorFilter(
            ColorUtils.blendARGB(
                initialColor, finalContentColor, percent.toFloat()
            ),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The colors are recomputed on every draw because the percent can change between frames.
     */
    private fun updatePaintColor() {
        val percentF = percent.toFloat()
        borderPaint.color = ColorUtils.blendARGB(initialColor, finalColor, percentF)
        textPaint.color = ColorUtils.blendARGB(initialColor, finalContentColor, percentF)
        bgPaint.color = ColorUtils.blendARGB(initialBgColor, finalBgColor, percentF)
    }

    /**
     * Assigning this directly does not trigger a relayout; adjustTint does.
     */
    var percent: Double = 0.0

    override val desiredAspectRatio: Double
        get() = -1.0

    /**
     * post puts the relayout on the view's UI-thread queue instead of running it inside the
     * caller. The new width then comes from onMeasure.
     */
    override fun adjustTint(percent: Double) {
        this.percent = percent
        post {
            requestLayout()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The square runs from the left and top padding to the height minus the right or bottom
        // padding. For example, a height of 44 with no padding gives 0,0,44,44.
        with(unitRect) {
            set(
                paddingLeft + 0f,
                paddingTop + 0f,
                height.toFloat() - paddingRight,
                height.toFloat() - paddingBottom
            )
            borderPath.reset()
        }
        // Capsule outline: top edge, right half circle, bottom edge, left half circle
        with(unitRect) {
            // The path starts at the top of the circle's center line, runs right by the content
            // width, and draws the right half arc on the shifted square. It then shifts back, runs
            // along the bottom, and closes with the left half arc. At percent 0 the two arcs form
            // a full circle.
            val centreLine = left + this.width() / 2f
            borderPath.moveTo(centreLine, top)
            borderPath.lineTo(centreLine + currentContentWidth, top)
            offset(currentContentWidth, 0f)
            borderPath.arcTo(this, -90f, 180f)
            offset(-currentContentWidth, 0f)
            borderPath.lineTo(centreLine, top + this.height())
            borderPath.arcTo(this, 90f, 180f)
        }
        updatePaintColor()
        canvas.drawPath(borderPath, borderPaint)
        canvas.drawPath(borderPath, bgPaint)
        updateDrawableColor()
        // Keep the icon inside the square inscribed in the circle
        val widthSafeMargin = unitRect.width() / 2.0 - unitRect.width() / 2.0 / sqrt(2.0)
        with(shareImageDrawable) {
            val margin = widthSafeMargin.toInt()
            bounds = Rect(
                (unitRect.left + margin).toInt(),
                (unitRect.top + margin).toInt(),
                (unitRect.right - margin).toInt(),
                (unitRect.bottom - margin).toInt(),
            )
            draw(canvas)
        }
        // The text starts at the right edge of the inscribed square, left + r(1 + 1/√2). With r =
        // 22 that is about 37.56.
        val textStart = unitRect.left + unitRect.width() / 2.0 * (1.0 + 1.0 / sqrt(2.0))
        val textBaseline = unitRect.centerY() + measuredLineSpacing / 2f - paintBottomToBaseline
        // The available width is the extra width beyond the circle, so breakText reveals the label
        // progressively. At percent 0 no characters fit and none are drawn.
        val widthAvaliable = measuredWidth - measuredHeight
        val charToDraw = textPaint.breakText(
            contentText, 0, contentText.length, true, widthAvaliable.toFloat(), null
        )
        canvas.drawText(contentText, 0, charToDraw, textStart.toFloat(), textBaseline, textPaint)
    }

    /**
     * The height comes from super. For example, a height of 44 with a content width of 50 gives a
     * desired width of 94. With AT_MOST this is capped by the width super measured, and with
     * EXACTLY the parent's width wins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredWidth = measuredHeight + currentContentWidth

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val measuredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> measuredWidth
            MeasureSpec.AT_MOST -> min(desiredWidth.toInt(), measuredWidth)
            MeasureSpec.UNSPECIFIED -> desiredWidth.toInt()
            else -> measuredWidth
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
