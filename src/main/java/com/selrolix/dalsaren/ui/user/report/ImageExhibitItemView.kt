/*
 * Epoxy model for a picked-image tile that reuses SelectImageHolder. Binding sends cancel-icon
 * taps to deleteListener and tile taps to itemClickListener, and widens the cancel icon's touch
 * area. It then sets the three visibilities opposite to ImageAddItemView and loads model.originUri
 * into placeView2.
 */
package com.selrolix.dalsaren.ui.user.report

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@EpoxyModelClass
abstract class ImageExhibitItemView : EpoxyModelWithHolder<SelectImageHolder>() {

    @EpoxyAttribute
    var deleteListener: (() -> Unit)? = null

    @EpoxyAttribute
    var itemClickListener: (() -> Unit)? = null

    /**
     * Must be set before bind, because bind reads originUri from it.
     */
    @EpoxyAttribute
    lateinit var model: ImageModel

    override fun bind(holder: SelectImageHolder) {
        holder.ivSelectImageCancel2.clickOnce {
            deleteListener?.invoke()
        }
        holder.itemView.clickOnce {
            itemClickListener?.invoke()
        }
        AOSPUtils.expandTouchRect(holder.ivSelectImageCancel2, DimensionUtil.dp(20))
        holder.addView2.visibility = View.GONE
        holder.placeView2.visibility = View.VISIBLE
        holder.ivSelectImageCancel2.visibility = View.VISIBLE
        ImageLoader.instance().load(model.originUri, holder.placeView2)
    }

    override fun unbind(holder: SelectImageHolder) {
        super.unbind(holder)
    }
}
