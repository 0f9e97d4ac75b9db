/*
 * Epoxy model that shows one tag label in a rounded text view and passes taps on to a listener set
 * from outside. Bind writes the name, attaches a delayed click handler and turns a leading icon on
 * or off. Unbind removes the view's click listener, so a recycled view is not left with this
 * model's handler.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.clickWithDelay
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setLeftDrawable
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder

abstract class StoryTag : BaseModelWithHolder<StoryTag.Holder>() {

    /**
     * Not an EpoxyAttribute, so it does not count toward model equality. It must be assigned
     * before a tap, or the click lambda throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var name: String

    @EpoxyAttribute
    @JvmField
    var actionLabel: String? = null

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.textView.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.textView.text = name
        // The listener is read when the click happens, not when bind runs.
        holder.textView.clickWithDelay {
            onClickListener
                .onClick(holder.textView)
        }
        // This tag shows a leading icon
        if (name == "查看懒饭同款") {
            // The icon shows only when name exactly matches this one label.
            holder.textView.setLeftDrawable(R.drawable.ic_baseline_brush_24)
            holder.textView.compoundDrawablePadding = 5.dp
        } else {
            // Both branches set the drawable and padding, so a recycled view from an icon tag does
            // not keep the icon.
            holder.textView.setLeftDrawable(0)
            holder.textView.compoundDrawablePadding = 0
        }
    }

    class Holder : BaseHolder() {
        val textView: LCTextView by bindHolder(R.id.textView)
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Set once when the holder's view is bound, not on every model bind, so all tags share
            // this background with a 15dp corner radius.
            textView.setRoundedBackground(
                parseColorSafely("#66ffffff"), radius = 15.dpFloat
            )
        }
    }

}
