/*
 * Epoxy model for a state row that shows a message and an optional action button, spanning all
 * columns of a staggered grid. bind passes the model's message, vertical bias, button text and
 * listener into the holder in one call. unbind clears the button's listener, so a recycled view
 * keeps no reference to the old callback. The holder finds the message view in bindView, which
 * must run before bindData.
 */
package com.selrolix.dalsaren.common.base.state

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

abstract class EmptyRetryView : EpoxyModelWithHolder<EmptyRetryView.EmptyRetryViewHolder>() {

    /**
     * This is not an EpoxyAttribute, so it takes no part in the generated model's diffing.
     */
    var listener: View.OnClickListener? = null

    /**
     * This is applied as the message's ConstraintLayout vertical bias, where 0.5 centres it and 0
     * pins it to the top.
     */
    @EpoxyAttribute
    var bias: Float = 0.5f

    @EpoxyAttribute
    var message: String = LCApp.appContext.getString(R.string.common_default_error)

    @EpoxyAttribute
    @set:JvmName("setButtonText2")
    var buttonText: String = ""

    override fun bind(holder: EmptyRetryViewHolder) {
        super.bind(holder)
        holder.bindData(message, bias, buttonText, listener)
    }


    // Let the state view span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: EmptyRetryViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    override fun unbind(holder: EmptyRetryViewHolder) {
        super.unbind(holder)
        holder.clearButtonListener()
    }

    class EmptyRetryViewHolder : BaseHolder() {
        lateinit var textView: TextView

        val buttonView: TextView by bindView(R.id.bt_action)

        fun clearButtonListener() {
            buttonView.setOnClickListener(null)
        }

        fun bindData(
            message: String, bias: Float, buttonText: String, listener: View.OnClickListener?
        ) {
            textView.text = message
            (textView.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias = bias
            buttonView.text = buttonText
            buttonView.setOnClickListener(listener)
            // Empty text sets the button to GONE, so it takes no layout space; any non-empty text
            // shows it.
            buttonView.visibility = if (buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // This must happen before bindData runs, because textView is lateinit and bindData
            // reads it first.
            textView = itemView.findViewById(R.id.tv_message)
        }
    }

}
