/*
 * Epoxy model for a load-failure row that shows a hint and a retry label, where a tap anywhere on
 * the row calls retryListener. bind writes both texts and installs the tap handler through
 * clickOnce. unbind removes the item's click listener. The model reports a fixed view type and
 * spans every column of a staggered grid.
 */
package com.selrolix.dalsaren.common.base.state

import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

abstract class LoadFailView : EpoxyModelWithHolder<LoadFailView.ErrorViewHolder>() {
    companion object {
        /**
         * Every LoadFailView returns this from getViewType, so all of them share one recycling
         * pool.
         */
        const val TYPE_LOAD_FAIL = 101
    }

    @EpoxyAttribute
    var bias: Float = 0.5f

    @EpoxyAttribute
    var message: String = LCApp.appContext.getString(R.string.common_failed_hint)

    @EpoxyAttribute
    var buttonText: String = LCApp.appContext.getString(R.string.common_retry)

    @EpoxyAttribute
    @get:JvmName("getRetryAction")
    @set:JvmName("setRetryAction2")
    var retryListener: () -> Unit = {}

    override fun bind(holder: ErrorViewHolder) {
        super.bind(holder)
        holder.bindText(message, buttonText)
        // The whole item takes the tap, not only tvRetry.
        holder.itemView.clickOnce {
            retryListener()
        }
    }

    override fun unbind(holder: ErrorViewHolder) {
        super.unbind(holder)
        // This drops the handler set in bind, so a recycled view cannot fire an old retry
        // callback.
        holder.itemView.setOnClickListener(null)
    }

    // Let the state view span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: ErrorViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    override fun getViewType(): Int {
        return TYPE_LOAD_FAIL
    }

    class ErrorViewHolder : BaseHolder() {
        val tvHint: TextView by bindView(R.id.tvHint)
        val tvRetry: TextView by bindView(R.id.tvRetry)

        fun bindText(message: String, retry: String) {
            tvHint.text = message
            tvRetry.text = retry
        }
    }
}
