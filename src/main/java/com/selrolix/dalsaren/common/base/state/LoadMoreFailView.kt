/*
 * Epoxy model for a list row that reports a failed load-more. bind puts the hint and retry strings
 * into the holder's two text views and sends a click on the whole row to retryListener. unbind
 * removes that click listener so a recycled view keeps no old callback. Attaching the row inside a
 * staggered grid stretches it across every column.
 */
package com.selrolix.dalsaren.common.base.state

import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

abstract class LoadMoreFailView(
) : EpoxyModelWithHolder<LoadMoreFailView.ErrorViewHolder>() {

    /**
     * Both default strings are read from the application context when the model is built, so set
     * these fields before bind to show other text.
     */
    var hintText = LCApp.appContext.getString(R.string.scroll_to_load_more)

    var retryText = LCApp.appContext.getString(R.string.click_to_retry)

    var retryListener: () -> Unit = {}

    override fun bind(holder: ErrorViewHolder) {
        super.bind(holder)
        holder.setTexts(hintText, retryText)
        // The lambda reads retryListener when the click happens, so a listener assigned after bind
        // still runs.
        holder.itemView.clickOnce {
            retryListener()
        }
    }

    override fun unbind(holder: ErrorViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    override fun onViewAttachedToWindow(holder: ErrorViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Span all columns when placed in a staggered grid
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    class ErrorViewHolder : BaseHolder() {
        val tvHint by bindView<TextView>(R.id.tv_hint)
        val tvRetry by bindView<TextView>(R.id.tv_retry)

        fun setTexts(hintText: String, retryText: String) {
            tvHint.text = hintText
            tvRetry.text = retryText
        }
    }
}
