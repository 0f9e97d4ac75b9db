/*
 * Epoxy model that shows an empty-state view in a list and stretches it across every column of a
 * staggered grid once it is attached. On bind the holder gets the click listener and the current
 * dark-mode flag; on unbind the listener is cleared so a recycled view keeps no stale callback.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.draberia.dalsaren.common.util.DarkModelUtil

@EpoxyModelClass(layout = R.layout.profile_empty_home_epoxy)
abstract class EmptyNoteView : EpoxyModelWithHolder<EmptyNoteView.EmptyViewHolder>() {

    @EpoxyAttribute
    var onClickButtonListener: View.OnClickListener? = null


    override fun unbind(holder: EmptyViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }

    override fun onViewAttachedToWindow(holder: EmptyViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only staggered-grid params carry a span flag; under other layout managers the view is
        // left as laid out.
        holder.itemView.layoutParams?.let {
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                it.isFullSpan = true
            }
        }
    }

    override fun bind(holder: EmptyViewHolder) {
        super.bind(holder)
        holder.bindClickListener(onClickButtonListener)
    }

    class EmptyViewHolder : BaseHolder() {
        private val emptyCalendarView: EmptyCalendarView by bindHolder(R.id.empty_note_view)

        fun bindClickListener(listener: View.OnClickListener?) {
            emptyCalendarView.setOnClickListener(listener)
            // Dark mode is read again on each bind, so a rebind picks up a theme change.
            emptyCalendarView.darkMode = DarkModelUtil.isDarkModeEnabled()
        }

        fun unbind() {
            emptyCalendarView.setOnClickListener(null)
        }
    }
}
