/*
 * Lays out an action bar with an optional status-bar spacer, a start group and an end group of
 * buttons, and a centre panel, all inflated from one layout. Buttons are added through
 * addStartButton and addEndButton. These record each button's width in running totals, and
 * adjustButtonGroupWidths uses those totals to give both groups the same width when
 * centralizePanel is on. The styled attributes, the bar height and the status-bar height are read
 * once in init. onDraw adds an optional bottom border line.
 */
package com.selrolix.lcactionbar.actionbar

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.internal.dipToPx
import com.selrolix.lcactionbar.actionbar.internal.getStatusBarSize
import com.selrolix.lcactionbar.actionbar.internal.safeSetWidth

/**
 * [btnStart [btnStart] ... [btnStart]] [panel] [btnEnd [btnEnd] ... [btnEnd]]
 *
 * With [centralizePanel] set, both button groups take the width of the wider group.
 */
open class BaseActionBar<I : ILCActionItem, P : ILCPanel> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The setter shows or hides the status-bar spacer. init assigns it only after statusBarHolder
     * has been found, which the setter needs.
     */
    var drawStatusBarBackground = false
        set(value) {
            field = value
            statusBarHolder.visibility = if (value) View.VISIBLE else View.GONE
            statusBarHolder.requestLayout()
        }

    /**
     * marginStart and marginEnd exist only from API 17. On older devices the margin setters store
     * the value without applying it.
     */
    private val supportsRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

    var startMargin = 0
        @TargetApi(17)
        set(value) {
            field = value

            if(!supportsRtl) return
            (startGroup.layoutParams as ViewGroup.MarginLayoutParams?)?.marginStart = value
        }
    var endMargin = 0
        @TargetApi(17)
        set(value) {
            field = value

            if(!supportsRtl) return
            (endGroup.layoutParams as ViewGroup.MarginLayoutParams?)?.marginEnd = value
        }

    val statusBarHolder: View
    val startGroup: LinearLayout
    val centreGroup: FrameLayout
    val endGroup: LinearLayout


    /**
     * This is the height of every button and panel, and the unit that aspect ratios are multiplied
     * by.
     */
    private val actionBarSize: Float
    private val statusBarSize: Float

    /**
     * onDraw draws the border only when both of these flags are true.
     */
    var drawBorder = false
    var enableBorder = true

    val borderPaint: Paint

    /**
     * These are running sums of the widths returned by addButton. Nothing in this class lowers
     * them when views are removed.
     */
    private var accumulatedStartGroupWidth = 0
    private var accumulatedEndGroupWidth = 0
    /**
     * Widths are recomputed only when the value actually changes, so setting false during init
     * does nothing.
     */
    var centralizePanel: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                adjustButtonGroupWidths()
            }
        }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        inflate(context, R.layout.view_lc_action_bar, this)
        statusBarHolder = findViewById(R.id.view_lc_action_bar_status_holder)
        startGroup = findViewById(R.id.view_lc_action_bar_start_group)
        centreGroup = findViewById(R.id.view_lc_action_bar_centre_group)
        endGroup = findViewById(R.id.view_lc_action_bar_end_group)

        // Views built in code, without attrs, keep the defaults of the fields.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BaseActionBar)
            this.drawStatusBarBackground =
                ta.getBoolean(R.styleable.BaseActionBar_drawStatusBarBackground, false)
            this.startMargin =
                ta.getDimension(R.styleable.BaseActionBar_startMargin, 0f).toInt()
            this.endMargin =
                ta.getDimension(R.styleable.BaseActionBar_endMargin, 0f).toInt()
            this.drawBorder =
                ta.getBoolean(R.styleable.BaseActionBar_drawActionBarBorder, false)
            this.centralizePanel =
                ta.getBoolean(R.styleable.BaseActionBar_centralizePanel, false)
            ta.recycle()
        }

        actionBarSize = context.resources.getDimension(R.dimen.action_bar_size)
        statusBarSize = context.getStatusBarSize()

        // The spacer always gets the status-bar height, whether or not it is visible.
        statusBarHolder.layoutParams?.height = statusBarSize.toInt()
        statusBarHolder.requestLayout()

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.color = ContextCompat.getColor(context, R.color.divider_line)
        borderPaint.strokeWidth = dipToPx(0.5, context)
        borderPaint.style = Paint.Style.STROKE
        // ViewGroups skip onDraw by default, and this call is needed for the border to be drawn.
        setWillNotDraw(false)
    }

    /**
     * With centralizePanel on and totals of 120 px (start) and 80 px (end), both groups become 120
     * px wide, so the panel sits in the middle. With it off, both groups wrap their content.
     */
    private fun adjustButtonGroupWidths() {
        val maxGroupWidth = if (centralizePanel) {
            maxOf(accumulatedStartGroupWidth, accumulatedEndGroupWidth)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        safeSetWidth(startGroup, maxGroupWidth)
        safeSetWidth(endGroup, maxGroupWidth)
    }

    /**
     * Returns the width that the caller adds to its group total. A button that is not a View is
     * not added and counts as 0. A ratio of 1.0 with a 56 px bar gives a fixed width of 56 px.
     * Otherwise the button wraps its content and is measured at the exact bar height, with its
     * width left free.
     */
    open fun addButton(button: I, group: LinearLayout): Int {
        if (button !is View) return 0

        val needsCentralization = button.desiredAspectRatio > 0
        val buttonWidth = if (needsCentralization) {
            (button.desiredAspectRatio * actionBarSize).toInt()
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val params = LinearLayout.LayoutParams(buttonWidth, actionBarSize.toInt())
        group.addView(button, params)

        var width = buttonWidth
        // This catches WRAP_CONTENT (a negative value), and also ratios so small that the width
        // truncates to 0.
        if (width <= 0) {
            button.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(actionBarSize.toInt(), View.MeasureSpec.EXACTLY)
            )
            width = button.measuredWidth
        }

        return width
    }

    fun addStartButton(button: I) {
        val width = addButton(button, startGroup)

        accumulatedStartGroupWidth += width
        adjustButtonGroupWidths()
    }

    fun addEndButton(button: I) {
        val width = addButton(button, endGroup)

        accumulatedEndGroupWidth += width
        adjustButtonGroupWidths()
    }

    fun addPanel(panel: P) {
        addPanel(panel, centreGroup)
    }

    /**
     * The panel fills the group's width at the bar height. A panel that is not a View is ignored.
     */
    open fun addPanel(panel: P, group: FrameLayout) {
        if (panel !is View) return

        group.addView(
            panel,
            ViewGroup.LayoutParams.MATCH_PARENT,
            actionBarSize.toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both drawBorder and enableBorder must be set.
        if (!drawBorder || !enableBorder) return

        // The line sits half a stroke above the bottom edge, so the whole 0.5 dp stroke stays
        // inside the view.
        canvas.drawLine(
            0f,
            height - borderPaint.strokeWidth / 2,
            width.toFloat(),
            height - borderPaint.strokeWidth / 2,
            borderPaint
        )
    }
}
