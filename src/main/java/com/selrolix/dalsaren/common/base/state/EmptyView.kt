/*
 * Epoxy model for an empty-state row that shows only a message at a chosen opacity and spans every
 * column of a staggered grid. bind writes the text and alpha into the holder. The holder looks up
 * its message view in bindView.
 */
package com.selrolix.dalsaren.common.base.state

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

abstract class EmptyView : EpoxyModelWithHolder<EmptyView.EmptyViewHolder>() {
    @EpoxyAttribute
    var bias: Float = 0.5f

    @EpoxyAttribute
    var message: String = LCApp.appContext.getString(R.string.common_default_error)

    @EpoxyAttribute
    var buttonText: String = ""

    /** The message's opacity (a dimmed hint in some lists). */
    @EpoxyAttribute
    var alpha: Float = 1f

    var listener: View.OnClickListener? = null

    override fun bind(holder: EmptyViewHolder) {
        super.bind(holder)
        holder.bindMessage(message)
        // Alpha is set on every bind, so a recycled view never keeps an earlier model's opacity.
        holder.textView.alpha = alpha
    }

    // Let the state view span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: EmptyViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    class EmptyViewHolder : BaseHolder() {
        lateinit var textView: TextView

        fun bindMessage(message: String) {
            textView.text = message
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // This must run before bindMessage, because textView is lateinit.
            textView = itemView.findViewById(R.id.tv_empty_message)
        }
    }
}
