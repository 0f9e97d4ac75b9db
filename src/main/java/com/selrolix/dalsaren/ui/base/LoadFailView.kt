/*
 * Epoxy model for a full-width error row that shows a hint and a retry label and calls a retry
 * callback when the row is clicked. The generated Epoxy code sets the attributes. bind pushes them
 * into the holder's two text views and wires the click. unbind clears the item view's click
 * listener so a recycled row keeps no stale callback.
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
abstract class LoadFailView : EpoxyModelWithHolder<LoadFailView.ErrorViewHolder>() {
    companion object {
        /**
         * Returned by getViewType, so all instances of this model share one view type for
         * recycling.
         */
        const val TYPE = 101
    }

    var verticalBias: Float = 0.5f

    @EpoxyAttribute
    var textHint: String = LCApp.resources.getString(R.string.com_tip_no_more_recipe)

    @EpoxyAttribute
    var textRetry: String = LCApp.resources.getString(R.string.com_tip_retry)

    /**
     * Left out of equals and hashCode, so a new lambda alone does not make Epoxy rebind the row.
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
     * row span every column; under any other layout nothing changes.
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

    override fun getViewType(): Int = TYPE

    class ErrorViewHolder : BaseHolder() {
        val tvHint by bindView<TextView>(R.id.tvHint)
        val tvRetry by bindView<TextView>(R.id.tvRetry)

        fun bind(hint: String, retry: String) {
            tvHint.text = hint
            tvRetry.text = retry
        }
    }
}
