/*
 * Builds a vertical block with a header row above a CalendarViewPager. The header is a FrameLayout
 * holding the bold month-and-year title at the start edge and an icon at the end edge. title is
 * public so callers can change its text. Each view is created lazily on first access, which
 * happens in init. init attaches them without a layout request per child, then makes one
 * requestLayout.
 */
package com.selrolix.dalsaren.ui.main.profile.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.draberia.dalsaren.common.ui.CalendarViewPager
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import java.util.Calendar

@SuppressLint("SetTextI18n")
class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private val dividerMargin = DimensionUtil.dpToPxInt(2.5)
    }

    /**
     * Starts as the current month and year. Calendar.MONTH is zero-based, so January reads as "1 "
     * followed by the year.
     */
    val title: AppCompatTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setDarkAwareTextColor()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            }
            setPadding(
                0, 0, 0, DimensionUtil.dpToPxInt(10)
            )
            textSize = 15.0f
            typeface = Typeface.DEFAULT_BOLD
            //获取本月本年
            text = "${Calendar.getInstance().get(Calendar.MONTH) + 1} ${Calendar.getInstance().get(Calendar.YEAR)}"
        }
    }

    private val more: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
            }
            AOSPUtils.setItemBackground(this)
            setImageResource(2131231224)
        }
    }

    private val toolbarLayout: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            // Both children share the FrameLayout, and their gravity places the title at the start
            // edge and the icon at the end edge.
            addView(title)
            addView(more)
        }
    }

    private val viewPager: ViewPager by lazy(LazyThreadSafetyMode.NONE) {
        CalendarViewPager(context).apply {
            // A fixed id lets ViewPager save and restore its current page when state is restored.
            id = R.id.module_calendar_view_pager
            layoutParams = LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Mirrors the pager horizontally, so its content and swipe direction appear reversed.
            rotationY = 180f
            background = null
        }
    }

    init {
        orientation = VERTICAL
        // Adding order puts the toolbar above the pager. The true flag skips a layout request for
        // each child, and the single request below replaces them.
        addViewInLayout(toolbarLayout, -1, toolbarLayout.layoutParams, true)
        addViewInLayout(viewPager, -1, viewPager.layoutParams, true)
        requestLayout()
    }
}
