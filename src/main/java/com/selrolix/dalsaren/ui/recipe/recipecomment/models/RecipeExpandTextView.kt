/*
 * Epoxy model for the row that switches the comment list between expanded and collapsed, using
 * view type 658, which the item decoration matches for its 69dp left inset. Binding picks the
 * label and a throttled click handler from expanded, and unbinding removes the click listener.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models

import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.common.setThrottledClickListener

@EpoxyModelClass
abstract class RecipeExpandTextView() :
    EpoxyModelWithHolder<RecipeExpandTextView.ExpandTextViewHolder>() {
    @EpoxyAttribute
    var expanded: Boolean = true
    @EpoxyAttribute
    lateinit var expandListener: OnExpandListener

    override fun bind(holder: ExpandTextViewHolder) {
        super.bind(holder)
        // When expanded is true the click reports true to expandListener, otherwise false.
        // expandListener is lateinit, so it must be set before the row is clicked or the access
        // throws.
        if (expanded) {
            holder.textView.text = "展开更多评论"
            holder.textView.setThrottledClickListener{
                expandListener.onExpandChanged(true)
            }
        } else {
            holder.textView.text = "收起"
            holder.textView.setThrottledClickListener{
                expandListener.onExpandChanged(false)
            }
        }
    }

    override fun unbind(holder: ExpandTextViewHolder) {
        super.unbind(holder)
        holder.textView.setOnClickListener(null)
    }

    override fun getViewType(): Int {
        return 658
    }

    interface OnExpandListener {
        fun onExpandChanged(expanded:Boolean)
    }

    class ExpandTextViewHolder : BaseHolder() {
        lateinit var textView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            textView = itemView.findViewById(R.id.text)
        }
    }
}
