/*
 * Epoxy model that shows a LanfanCalendarView: bind gives it the year, month and wrapper from
 * model and sends title clicks to onClickTitleListener, while attaching makes the item full-width
 * in a staggered grid, wires item clicks and sets padding. All three lateinit properties must be
 * set before bind or attach, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.ui.executor

import android.annotation.SuppressLint
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.executor.common.ViewClickObservable
import app.ui.executor.common.epoxy.BaseEpoxyHolder
import app.ui.executor.common.epoxy.bindView
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView

abstract class Companion : BaseModelWithHolder<BannerModelCompanion>() {
    lateinit var onClickItemListener: (LanfanCalendarView.CalendarModel) -> Unit
    lateinit var onClickTitleListener: () -> Unit
    lateinit var model: LanfanCalendarView.CalendarWrapperModel

    override fun unbind(holder: BannerModelCompanion) {
        super.unbind(holder)
    }

    override fun onViewAttachedToWindow(holder: BannerModelCompanion) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Only staggered grids give items these params; in other layouts the full-span step is
        // skipped.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        holder.calendarView.setOnClickListener(onClickItemListener)
        // Padding is six times the calendar's base spacing, equal on all four sides.
        val padding = LanfanCalendarView.baseSpacing() * 6
        holder.calendarView.setPadding(padding, padding, padding, padding)
    }

    @SuppressLint("CheckResult")
    override fun bind(holder: BannerModelCompanion) {
        super.bind(holder)
        holder.calendarView.setData(model.year, model.month, model)
        ViewClickObservable.clicks(holder.calendarView.title).subscribe { onClickTitleListener() }
    }

    override fun bind(holder: BannerModelCompanion, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    companion object

    class BannerModelCompanion : BaseEpoxyHolder() {
        /**
         * Resolved through bindView from R.id.calendar_view in the holder's item view.
         */
        val calendarView: LanfanCalendarView by bindView(R.id.calendar_view)
    }
}
