/*
 * Builds in code the placeholder card shown in place of a month calendar. It holds a bold title
 * with the current month and year, a Sunday-first row of weekday labels, a grey prompt to upload
 * notes, and an icon. Init adds every child once, top to bottom, so their order in the vertical
 * layout is the reading order. The background and title colour follow dark mode when the view is
 * created and again whenever darkMode is assigned.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.setRoundedBackground
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

@SuppressLint("SetTextI18n")
class EmptyCalendarView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * The title is created lazily without synchronisation, so it must be touched only from the
     * thread that builds the view.
     */
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setTextColor(LcTheme.colors.text)
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
            text =
                when (Calendar.getInstance().get(Calendar.MONTH) + 1) {
                    1 -> "一月"
                    2 -> "二月"
                    3 -> "三月"
                    4 -> "四月"
                    5 -> "五月"
                    6 -> "六月"
                    7 -> "七月"
                    8 -> "八月"
                    9 -> "九月"
                    10 -> "十月"
                    11 -> "十一月"
                    else -> "十二月"
                } + " " + Calendar.getInstance().get(Calendar.YEAR)
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // In dark mode the card gets a rounded fill in the theme's card colour with a 10dp radius;
        // otherwise a drawable resource supplies the background.
        if (DarkModelUtil.isDarkModeEnabled()) {
            setRoundedBackground(
                LcTheme.colors.cardBackground,
                DimensionUtil.dpFloat(10)
            )
        } else {
            setBackgroundResource(R.drawable.main_calendar_rounded_bg)
        }
        addView(title)
        setPadding(
            DimensionUtil.dp(15),
            DimensionUtil.dp(15),
            DimensionUtil.dp(15),
            DimensionUtil.dp(15)
        )
        // This row sits 20dp below the title, and its labels run from Sunday to Saturday.
        val weekLayout = LinearLayout(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(ViewUtil.matchWrapParams).apply {
                    setMargins(0, DimensionUtil.dp(20), 0, 0)
                }
            addView(createWeekdayLabel("日"))
            addView(createWeekdayLabel("一"))
            addView(createWeekdayLabel("二"))
            addView(createWeekdayLabel("三"))
            addView(createWeekdayLabel("四"))
            addView(createWeekdayLabel("五"))
            addView(createWeekdayLabel("六"))
        }
        addView(weekLayout)
        // A centred grey prompt with 36dp of padding above it and 10dp below.
        addView(LCTextView(context)
            .also {
                it.layoutParams =
                    LinearLayout.LayoutParams(ViewUtil.matchWrapParams)
                it.textSize = 15f
                it.setTextColor(parseColorSafely("#a8a8a8"))
                it.setPadding(0, DimensionUtil.dp(36), 0, DimensionUtil.dp(10))
                it.text = "快来上传笔记,解锁日历功能吧"
                it.typeface = Typeface.DEFAULT_BOLD
                it.gravity = Gravity.CENTER
            })
        // The icon resource is chosen from dark mode only at creation. It is a 50dp square with
        // 20dp above it and 59dp below, which closes the card.
        addView(ImageView(context).also {
            if (DarkModelUtil.isDarkModeEnabled()) {
                it.setImageResource(R.drawable.info_book_small)
            } else {
                it.setImageResource(R.drawable.library_books_black_24dp)
            }
            it.layoutParams = LinearLayout.LayoutParams(
                DimensionUtil.dp(50),
                DimensionUtil.dp(50)
            ).also { layoutParams ->
                layoutParams.setMargins(
                    0, DimensionUtil.dp(20), 0, DimensionUtil.dp(59)
                )
            }

        })
    }

    private fun setTitle(text: String?) {
        title.text = text
    }


    /**
     * Assigning this re-applies the background and title colour in either direction, while the
     * prompt and icon keep what init chose. The setter runs only on assignment, so the initial
     * false does not undo a dark background set in init.
     */
    var darkMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                title.setTextColor(Color.WHITE)
                setRoundedBackground(
                    LcTheme.colors.cardBackground,
                    DimensionUtil.dpFloat(10)
                )
            } else {
                title.setTextColor(
                    LcTheme.colors.text
                )
                setBackgroundResource(R.drawable.main_calendar_rounded_bg)
            }
        }

    /**
     * Each label gets zero width and weight 1, so the seven labels split the row evenly and each
     * one's text is centred in its share.
     */
    fun createWeekdayLabel(weekday: String): LCTextView {
        val textView = LCTextView(context)
        textView.text = weekday
        textView.setTextColor(parseColorSafely("#a8a8a8"))
        textView.textSize = 10f
        textView.layoutParams =
            LinearLayout.LayoutParams(0, ViewUtil.wrapContent).also {
                it.weight = 1f
            }
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.gravity = Gravity.CENTER
        return textView
    }
}
