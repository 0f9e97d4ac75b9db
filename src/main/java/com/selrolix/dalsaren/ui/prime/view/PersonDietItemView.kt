/*
 * A fixed 260dp square card that shows an image and, optionally, a prime privilege badge. Clicks
 * anywhere on the card go to the listener passed through setMakClickListener.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader

import unnamed.dp

/**
 * MANUAL means Epoxy sets no layout params itself, so the init block supplies them.
 */
@ModelView(
    autoLayout = ModelView.Size.MANUAL
)
class PersonDietItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val imageView by bindView<ImageView>(R.id.imageView)
    private val cvPrimePrivilege by bindView<CardView>(R.id.cvPrimePrivilege)

    init {
        // The params are set before inflation, which fixes the cell at 260dp by 260dp whatever the
        // inflated layout asks for.
        layoutParams = ViewGroup.LayoutParams(dp(260), dp(260))
        inflate(context, R.layout.item_diet_mak, this)
    }

    @ModelProp
    fun setImageUrl(url: String) {
        ImageLoader.Holder.instance.load(url, imageView)
    }

    @ModelProp
    fun setPrimePrivilegeVisible(visible: Boolean) {
        // Toggles the card between VISIBLE and GONE, so a hidden badge takes no space.
        cvPrimePrivilege.isVisible = visible
    }

    @CallbackProp
    fun setMakClickListener(l: OnClickListener?) {
        // The listener goes on the whole view. Null clears it.
        setOnClickListener(l)
    }
}
