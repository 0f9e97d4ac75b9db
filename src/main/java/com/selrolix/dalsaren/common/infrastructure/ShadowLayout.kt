/*
 * Draws a white card with a blurred shadow behind a single child, inset from the view edges by
 * four shadow margins. onMeasure sizes the view as the child plus margins, padding and shadow
 * insets, then re-measures the child into the space left over. onLayout places the child at the
 * top-left of that space, and onDraw paints a rounded rectangle, or a circle when circle is set,
 * with a paint that carries a shadow layer. Only the child at index 0 is measured and laid out.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.selrolix.dalsaren.R

/**
 * DESC: 阴影布局
 *
 */
@TargetApi(11)
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val defaultOffset = 5f.dpToPx()

    /**
     * 阴影模糊半径
     */
    var blur = 15f.dpToPx()

    /**
     * 阴影颜色
     */
    var color = Color.parseColor("#E1E3E9")
        set(value) {
            field = value
            // Only this setter re-applies the shadow layer, so changing blur alone leaves the
            // paint on the old blur until color is set again.
            paint.setShadowLayer(blur, 0f, 0f, field)
        }

    /**
     * 阴影左边距
     */
    var shadowLeft = defaultOffset

    /**
     * 阴影右边距
     */
    var shadowRight = defaultOffset

    /**
     * 阴影上边距
     */
    var shadowTop = defaultOffset

    /**
     * 阴影下边距
     */
    var shadowBottom = defaultOffset

    /**
     * 圆角半径
     */
    var radius = 6f.dpToPx()

    /**
     * 是否是圆形
     */
    var circle = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = Color.WHITE }
    private val rect = RectF()

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0)
        (0 until typedArray.indexCount).forEach {
            when (typedArray.getIndex(it)) {
                R.styleable.ShadowLayout_cardColor ->
                    color = typedArray.getColor(R.styleable.ShadowLayout_cardColor, color)
                R.styleable.ShadowLayout_cardRadius ->
                    radius = typedArray.getDimension(R.styleable.ShadowLayout_cardRadius, defaultOffset)
                R.styleable.ShadowLayout_cardBlur ->
                    blur = typedArray.getDimension(R.styleable.ShadowLayout_cardBlur, defaultOffset)
                R.styleable.ShadowLayout_cardTop ->
                    shadowTop = typedArray.getDimension(R.styleable.ShadowLayout_cardTop, defaultOffset)
                R.styleable.ShadowLayout_cardLeft ->
                    shadowLeft = typedArray.getDimension(R.styleable.ShadowLayout_cardLeft, defaultOffset)
                R.styleable.ShadowLayout_cardRight ->
                    shadowRight = typedArray.getDimension(R.styleable.ShadowLayout_cardRight, defaultOffset)
                R.styleable.ShadowLayout_cardBottom ->
                    shadowBottom = typedArray.getDimension(R.styleable.ShadowLayout_cardBottom, defaultOffset)
            }
        }
        typedArray.recycle()

        paint.also {
            it.style = Paint.Style.FILL
        }.also {
            // Older API levels do not render a shadow layer on filled shapes under hardware
            // acceleration, so the view draws into a software layer.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // Re-applied after the loop so the shadow uses the final blur and color, whatever order
        // the attributes were read in.
        paint.setShadowLayer(blur, 0f, 0f, color)
        // Giving the ViewGroup a background clears its will-not-draw flag, which lets onDraw run.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Converts dp to px with the current display density; for example, 5dp at density 3.0 gives
     * 15px.
     */
    private fun Float.dpToPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )

    override fun onDraw(canvas: Canvas) {
        // The card is the view shrunk by the four shadow insets, which leaves room for the blur
        // around it. For example, a 300x200 view with 15px insets gives (15, 15, 285, 185).
        rect.set(shadowLeft, shadowTop, width - shadowRight, height - shadowBottom)
        if (circle) {
            // The circle ignores rect and the insets: it is centred in the view, and its radius
            // comes from width alone.
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                ((width - 10) / 2).toFloat(),
                paint
            )
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Only the first child is placed, and a gone child leaves nothing laid out.
        val child = getChildAt(0)
        if (child.visibility == GONE) return

        val params = child.layoutParams as FrameLayout.LayoutParams
        val width = child.measuredWidth
        val height = child.measuredHeight

        // Position comes only from padding, shadow inset and margin, and toInt truncates the float
        // sum; the CENTER gravity set in onMeasure is not consulted. For example, paddingLeft 0,
        // shadowLeft 15.0 and leftMargin 4 put the left edge at 19.
        val parentLeft = paddingLeft + shadowLeft + params.leftMargin
        val parentTop = paddingTop + shadowTop + params.topMargin

        child.layout(parentLeft.toInt(), parentTop.toInt(), parentLeft.toInt() + width, parentTop.toInt() + height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = getChildCount()

        var maxWidth = 0
        var maxHeight = 0
        var childState = 0

        val child = getChildAt(0)
        if (child.visibility != View.GONE) {
            // This first pass measures the child against the parent's specs with no space
            // reserved, only to work out this view's desired size.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as LayoutParams
            maxWidth = Math.max(0, child.measuredWidth + lp.leftMargin + lp.rightMargin)
            maxHeight = Math.max(0, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            childState = View.combineMeasuredStates(childState, child.measuredState)
        }

        //只绘制背景和阴影，负责最大宽高Child的宽高，onLayout摆放Child，并且负责绘制圆角背景
        maxWidth += paddingLeft + paddingRight + shadowLeft.toInt() + shadowRight.toInt()
        // Each inset is truncated to Int before it is added, so fractional pixels drop out of the
        // desired size.
        maxHeight += paddingTop + paddingBottom + shadowTop.toInt() + shadowBottom.toInt()

        maxWidth = Math.max(maxWidth, suggestedMinimumWidth)
        maxHeight = Math.max(maxHeight, suggestedMinimumHeight)
        // The child's height state is shifted into the height position that resolveSizeAndState
        // expects.
        setMeasuredDimension(
            View.resolveSizeAndState(
                maxWidth,
                widthMeasureSpec,
                childState
            ),
            View.resolveSizeAndState(
                maxHeight,
                heightMeasureSpec,
                childState shl View.MEASURED_HEIGHT_STATE_SHIFT
            )
        )

        var childLayoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
        val param = childLayoutParams as FrameLayout.LayoutParams
        // This overwrites the gravity on the child's own layout params, replacing any gravity
        // given in XML.
        if (param.gravity != Gravity.CENTER) {
            param.gravity = Gravity.CENTER
        }

        val childWidth: Int
        val childHeight: Int

        if (childLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A MATCH_PARENT child gets an exact size: the measured width minus padding, insets
            // and margins, floored at 0. For example, 300 - 15 - 15 gives 270 when there is no
            // padding or margin.
            childWidth = View.MeasureSpec.makeMeasureSpec(
                Math.max(
                    0f,
                    measuredWidth - paddingLeft - paddingRight - shadowLeft - shadowRight - childLayoutParams.leftMargin - childLayoutParams.rightMargin
                )
                    .toInt(), View.MeasureSpec.EXACTLY
            )
        } else {
            // Other widths are resolved against the parent's spec, counting padding, insets and
            // margins as used space.
            childWidth = ViewGroup.getChildMeasureSpec(
                widthMeasureSpec, (paddingRight + paddingLeft + shadowLeft + shadowRight).toInt() + childLayoutParams.leftMargin + childLayoutParams.rightMargin,
                childLayoutParams.width
            )
        }

        if (childLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeight = View.MeasureSpec.makeMeasureSpec(
                Math.max(
                    0f,
                    measuredHeight - paddingTop - paddingBottom - shadowTop - shadowBottom - childLayoutParams.topMargin - childLayoutParams.bottomMargin
                )
                    .toInt(), View.MeasureSpec.EXACTLY
            )
        } else {
            childHeight = ViewGroup.getChildMeasureSpec(
                heightMeasureSpec, (paddingBottom + paddingTop + shadowTop + shadowBottom).toInt() + childLayoutParams.topMargin + childLayoutParams.bottomMargin,
                childLayoutParams.height
            )
        }

        // This second measure sets the child size that onLayout uses.
        child.measure(childWidth, childHeight)
    }
}
