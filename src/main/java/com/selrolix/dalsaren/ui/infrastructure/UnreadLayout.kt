package com.selrolix.dalsaren.ui.infrastructure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds an icon and, while something is unread, draws a red dot over the icon's top-right corner.
 */
class UnreadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var showUnread = false

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    // 4dp radius
    private val dotRadius = 4 * resources.displayMetrics.density

    init {
        setWillNotDraw(false)
    }

    fun setShowUnread(show: Boolean) {
        if (showUnread == show) return
        showUnread = show
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (showUnread) {
            canvas.drawCircle(width - paddingRight - dotRadius, paddingTop + dotRadius, dotRadius, dotPaint)
        }
    }
}
