/*
 * Epoxy model for the row that expands or collapses replies. On bind, it sets the label and the
 * click listener from expanded, and the click reports that value to expandListener. On unbind, it
 * clears the listener. Its view type, 658, tells NoteCommentItemDecoration to give this row the
 * child indent.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.draberia.dalsaren.common.core.BaseHolder

abstract class ExpandTextView : EpoxyModelWithHolder<ExpandTextView.ExpandTextViewHolder>() {
    /**
     * The click lambdas read this only at click time, so clicking before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var expandListener: OnExpandListener

    class ExpandTextViewHolder : BaseHolder() {
        lateinit var textView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)

            textView = itemView.findViewById(R.id.expand_text_view)
            AOSPUtils.applyDefaultStyle(textView)
        }
    }

    override fun unbind(holder: ExpandTextViewHolder) {
        super.unbind(holder)
        // Clearing the listener stops a recycled holder from calling this model's listener.
        holder.textView.setOnClickListener(null)
    }

    // 为 true 时显示“展开更多评论”，否则显示“收起”
    var expanded = true
        set(value) {
            field = value
        }

    override fun bind(holder: ExpandTextViewHolder) {
        super.bind(holder)
        if (expanded) {
            holder.textView.text = "展开更多评论"
            holder.textView.setOnClickListener {
                // The listener gets the current state (true while the label offers to expand), not
                // a new one, so the caller decides the next value of expanded.
                expandListener.onExpandChanged(true)
            }
        } else {
            holder.textView.text = "收起"
            holder.textView.setOnClickListener {
                expandListener.onExpandChanged(false)
            }
        }
    }

    override fun getViewType(): Int {
        return 658
    }

    interface OnExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }
}
