/*
 * A horizontal white bar that lays out buttons in equal-width slots and can draw a thin line along
 * its top edge. The line is switched by the drawTopBorder attribute or the drawBorder property,
 * which only changes the paint color and uses transparent for off.
 */
package com.selrolix.dalsaren.ui.infrastructure.lcbottombar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil

/**
 * Simple implementation of [ILCBottomBar], with a white background and an
 * optional top border.
 */
open class LCSimpleBottomBar @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr), ILCBottomBar {

    private val dividerPaint: Paint

    /**
     * The initial false is stored without running the setter; the paint gets its color in the init
     * block.
     */
    var drawBorder: Boolean = false
        set(draw) {
            if (draw) dividerPaint.color =
                ContextCompat.getColor(context, R.color.LCColorDivider)
            else dividerPaint.color = Color.TRANSPARENT
            field = draw
        }

    override fun addButton(button: LCBottomBarButton) {
        // Buttons that are not Views cannot join the layout and are dropped without notice.
        if (button !is View) {
            return
        }
        // Zero width with weight 1 splits the space equally: three buttons in 360 px get 120 px
        // each.
        val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        lp.weight = 1f
        lp.gravity = Gravity.CENTER_VERTICAL
        addView(button, lp)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Offsetting the stroke by half its width keeps the whole line inside the top edge.
        val y = dividerPaint.strokeWidth * 0.5f
        canvas.drawLine(0f, y, this.width.toFloat(), y, dividerPaint!!)
    }

    init {
        setOrientation(HORIZONTAL)
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.lc_simple_bottom_bar, this)

        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint.color = Color.TRANSPARENT
        dividerPaint.strokeWidth = DimensionUtil.dpToPxWithContext(0.3, context).toFloat()
        dividerPaint.style = Paint.Style.STROKE

        // Assigned through the setter below, which must run only after dividerPaint exists.
        var drawBorder = false

        if (attrs != null) {
            val attrArray = context.obtainStyledAttributes(attrs,
                R.styleable.LCSimpleBottomBar)
            drawBorder = attrArray.getBoolean(R.styleable.LCSimpleBottomBar_drawTopBorder, false)
            attrArray.recycle()
        }

        this.drawBorder = drawBorder

        // LinearLayout skips onDraw while this flag is set, so the border would never be drawn.
        setWillNotDraw(false)
    }
}
