/*
 * Binds a membership prompt card through the generic BaseEpoxyViewHolder. bind sets three labels
 * to bold and attaches the click listener to the card layout, and unbind detaches it. Each view is
 * looked up by id and cast, so the layout must give those ids the matching view types.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseEpoxyViewHolder

@SuppressLint("NonConstantResourceId")
abstract class MemberPromptView : EpoxyModelWithHolder<BaseEpoxyViewHolder>() {
    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    /**
     * If an id resolves to a different view class, the cast throws ClassCastException. The bold
     * typeface is reapplied on every bind.
     */
    override fun bind(holder: BaseEpoxyViewHolder) {
        super.bind(holder)
        (holder.getView(R.id.vip_illustrated) as TextView)
            .setTypeface(Typeface.DEFAULT_BOLD)
        (holder.getView(R.id.vip_font) as TextView)
            .setTypeface(Typeface.DEFAULT_BOLD)
        (holder.getView(R.id.vip_day) as TextView)
            .setTypeface(Typeface.DEFAULT_BOLD)
        (holder.getView(R.id.main_card_vip_layout) as ConstraintLayout)
            .setOnClickListener(onClickListener)
    }

    /**
     * Only the listener is reset; the typefaces stay as they are.
     */
    override fun unbind(holder: BaseEpoxyViewHolder) {
        (holder.getView(R.id.main_card_vip_layout) as ConstraintLayout)
            .setOnClickListener(null)
    }

}
