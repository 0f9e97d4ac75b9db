/*
 * An Epoxy model for an empty-state list row: a message with an adjustable vertical bias and an
 * optional button that is hidden when its text is empty. It works like the retry variant with a
 * different layout and ids. It has no unbind step, so the button listener stays until the next
 * bind replaces it. On attach the row spans every column of a staggered grid.
 */
package com.selrolix.dalsaren.ui.base

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

@EpoxyModelClass(layout = R.layout.item_empty)
abstract class EmptyView : EpoxyModelWithHolder<EmptyView.EmptyViewHolder>() {
    @EpoxyAttribute
    var onClickButtonListener: View.OnClickListener? = null

    @EpoxyAttribute
    var verticalBias: Float = 0.5f

    /**
     * The default text comes from app resources when the model is constructed.
     */
    @EpoxyAttribute
    var text: String = LCApp.appContext.getString(R.string.empty)

    @EpoxyAttribute
    var buttonText: String = ""

    override fun bind(holder: EmptyViewHolder) {
        super.bind(holder)
        holder.bind(text, verticalBias, buttonText, onClickButtonListener)
    }

    override fun onViewAttachedToWindow(holder: EmptyViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            this.isFullSpan = true
        }
    }

    class EmptyViewHolder : BaseHolder() {
        private lateinit var textView: TextView
        private val buttonView by bindView<TextView>(R.id.emptyButton)
        fun bind(
            text: String,
            verticalBias: Float,
            buttonText: String,
            onClickButtonListener: View.OnClickListener?
        ) {
            textView.text = text
            (textView.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias = verticalBias
            buttonView.text = buttonText
            buttonView.setOnClickListener(onClickButtonListener)
            // For example, a buttonText of "" makes the button GONE, while any non-empty text
            // shows it.
            buttonView.visibility = if (buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // This must run before bind, because textView is lateinit.
            textView = itemView.findViewById(R.id.emptyTextView)
        }
    }
}
