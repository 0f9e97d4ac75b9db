/*
 * Draws a horizontal line under a RecyclerView child when the keys computed for it and for the
 * child after it were paired through the Builder. The Builder sets the paint, width, margins and
 * pairs on one instance. onDraw reads them on every frame and reuses a single Path for each line.
 */
package app.share.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.UiUtils
import com.selrolix.dalsaren.config.LCApp
import java.util.HashMap

class DashedDividerDecoration constructor(
    paint: Paint? = null,
    var startMargin: Float = 0f,
    var endMargin: Float = 0f,
) : RecyclerView.ItemDecoration() {
    val path = Path()

    class Builder {
        // Every setter changes this one instance, so build returns the same object each time, and
        // later setter calls still affect it.
        val instance = DashedDividerDecoration()

        fun dashedPaint(context: Context): Builder = setPaint(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                strokeWidth = UiUtils.dipToPx(0.5, context)
                style = Paint.Style.STROKE
                // With a 1dp dash and a 5dp gap, the pattern repeats every 6dp and starts with a
                // dash because the phase is 0.
                val dashLength = UiUtils.dipToPx(1, context)
                val gapLength = UiUtils.dipToPx(5, context)
                pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
            }
        )

        fun putValue(
            key: Int,
            value: Int,
        ): Builder = instance.run {
            val arr = dividers[key]
            // Values are appended rather than replaced, so repeated calls for a key collect all of
            // them; a duplicate value is kept but changes nothing, since isDivider only tests
            // whether the value is contained.
            val newArr = if (arr == null) intArrayOf(value) else arr + value
            dividers[key] = newArr
            this@Builder
        }

        fun setPaint(paint: Paint): Builder = instance.apply {
            this.paint = paint
        }.let {
            this@Builder
        }

        fun setWidth(width: Float): Builder = instance.apply {
            lineWidth = width
        }.let {
            this@Builder
        }

        fun startMargin(px: Float): Builder = instance.apply {
            startMargin = px
        }.let {
            this@Builder
        }

        fun endMargin(px: Float): Builder = instance.apply {
            endMargin = px
        }.let {
            this@Builder
        }

        fun build() = instance
    }

    /**
     * This value is the default paint's stroke width, and onDraw uses it to place each line half a
     * width below the next child's value.
     */
    private var lineWidth = UiUtils.dipToPx(1, LCApp.appContext)
    private var paint = paint ?: Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EDEDE8")
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
    }

    // For each key, the values after which a divider is drawn
    private val dividers = HashMap<Int, IntArray>()

    fun isDivider(
        key: Int,
        value: Int,
    ) = dividers[key]?.contains(value) == true

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.onDraw(c, parent, state)
        if (parent.layoutManager !is LinearLayoutManager) return
        parent.layoutManager?.let { layoutManager ->
            (0 until parent.childCount -1).forEach {
                val child = parent.getChildAt(it)
                val next = parent.getChildAt(it + 1)
                if (child != null && next != null && isDivider(layoutManager.O00000(child), layoutManager.O00000(next))) {
                    // For example, with lineWidth 2px and O000000(next) returning 300, the line is
                    // drawn at y 301.
                    val height = layoutManager.O000000(next) + lineWidth / 2
                    val width = parent.width
                    // The shared path is cleared before each line so that earlier segments are not
                    // drawn again with it.
                    path.reset()
                    path.moveTo(startMargin, height)
                    path.lineTo(width - endMargin, height)
                    c.drawPath(path, paint)
                }
            }
        }
    }
}
