/*
 * Epoxy model for the add-image tile: it shows addView2, hides the image and cancel views, and
 * forwards taps to clickListener.
 */
package com.selrolix.dalsaren.ui.user.report

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.parseColor

@EpoxyModelClass
abstract class ImageAddItemView : EpoxyModelWithHolder<SelectImageHolder>() {

    @EpoxyAttribute
    var clickListener: (() -> Unit)? = null

    override fun bind(holder: SelectImageHolder) {
        holder.itemView.clickOnce {
            clickListener?.invoke()
        }
        holder.cardView2.setCardBackgroundColor(parseColor("#F7F7F7"))
        // SelectImageHolder is shared with ImageExhibitItemView, so all three visibilities are
        // reset for a recycled view.
        holder.addView2.visibility = View.VISIBLE
        holder.placeView2.visibility = View.GONE
        holder.ivSelectImageCancel2.visibility = View.GONE
    }
}
