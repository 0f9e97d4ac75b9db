/*
 * Renders one month of a user's note calendar as a full-width row in a staggered grid, driving the
 * LanfanCalendarView held by Holder. The owner must set model and both listeners first, because
 * they are lateinit and are read during bind and attach. Bind pushes the month data, title clicks,
 * the share entry and dark mode into the view. Attach sets the span, the padding and the day-click
 * callback, and unbind clears the share entry's listener.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selrolix.dalsaren.R
import com.jakewharton.rxbinding3.view.clicks
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import unnamed.onClick
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.isCurrentUser
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView.CalendarModel
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView.CalendarWrapperModel
import com.selrolix.dalsaren.ui.webview.CalendarShareActivity

abstract class CalendarModelView : BaseModelWithHolder<CalendarModelView.Holder>() {

    lateinit var model: CalendarWrapperModel

    /**
     * This is handed to the calendar view on attach rather than on bind, so it must be set before
     * the row reaches the window.
     */
    lateinit var onClickItemListener: (CalendarModel) -> Unit

    lateinit var onClickTitleListener: () -> Unit

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Drops the share entry's click handling. Bind installs a new handler every time, and each
        // one captures the model of that bind.
        holder.calendarView.more.setOnClickListener(null)
    }

    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)
        // The calendar takes the whole row of the staggered grid
        with(holder.itemView.layoutParams) {
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                isFullSpan = true
            }
        }
        holder.calendarView.onClickListener = onClickItemListener
        // Uses the same inset on all four sides, equal to six divider widths.
        holder.calendarView.setPadding(
            LanfanCalendarView.dividerWidth * 6,
            LanfanCalendarView.dividerWidth * 6,
            LanfanCalendarView.dividerWidth * 6,
            LanfanCalendarView.dividerWidth * 6
        )
    }

    @SuppressLint("CheckResult")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.calendarView.bindMonth(model.year, model.month, model)
        // The callback runs on every title click and takes no arguments.
        holder.calendarView.title.clicks().subscribe {
            onClickTitleListener()
        }
        // The "more" entry is shown only when the month has at least one non-blank day
        if (model.list.any { !it.isBlank }) {
            // Even with non-blank days, the entry stays hidden unless model.userId is the
            // current user's.
            holder.calendarView.more.visibility =
                if (isCurrentUser(model.userId)) View.VISIBLE else View.GONE
        } else {
            holder.calendarView.more.visibility = View.GONE
        }
        // Opens the share screen for this model's user. Year and month are passed as decimal
        // strings, so month 3 becomes "3".
        holder.calendarView.more.onClick {
            holder.calendarView.context.apply {
                startActivity(
                    CalendarShareActivity.createIntent(
                        this, CalendarShareActivity.Args(
                            model.userId,
                            model.year.toString(),
                            model.month.toString()
                        )
                    )
                )
            }
        }
        // Dark mode is read again on each bind, so a theme change only shows after the row is
        // rebound.
        holder.calendarView.darkMode = DarkModelUtil.isDarkModeEnabled()
    }

    class Holder : BaseHolder() {
        val calendarView by bind<LanfanCalendarView>(R.id.calendar_view)
    }
}
