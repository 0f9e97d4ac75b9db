/*
 * Epoxy model for a full-width row with a hint, a retry label and a retry callback that fires on
 * click. The generated model sets the attributes, and bind copies both strings into the holder and
 * registers the click. unbind clears the item view's click listener before the view is reused.
 */
package com.selrolix.dalsaren.ui.base

import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

@EpoxyModelClass
abstract class LoadMoreFailView : EpoxyModelWithHolder<LoadMoreFailView.ErrorViewHolder>() {

    @EpoxyAttribute
    var textHint: String = LCApp.resources.getString(R.string.com_tip_no_more_recipe)

    @EpoxyAttribute
    var textRetry: String = LCApp.resources.getString(R.string.com_tip_retry)

    /**
     * Not hashed, so swapping only the callback does not trigger a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var retryListener: () -> Unit = {}

    override fun bind(holder: ErrorViewHolder) {
        super.bind(holder)
        holder.bind(textHint, textRetry)
        holder.itemView.clickOnce {
            retryListener()
        }
    }

    /**
     * Layout params are only set once the view is attached. Under a staggered grid this makes the
     * row span every column; otherwise nothing changes.
     */
    override fun onViewAttachedToWindow(holder: ErrorViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    override fun unbind(holder: ErrorViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    class ErrorViewHolder : BaseHolder() {
        val tvHint by bindView<TextView>(R.id.tvHint)
        val tvRetry by bindView<TextView>(R.id.tvRetry)

        fun bind(hint: String, retry: String) {
            tvHint.text = hint
            tvRetry.text = retry
        }
    }
}
