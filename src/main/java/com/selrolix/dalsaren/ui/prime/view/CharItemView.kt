/*
 * A fixed-layout list cell that shows one image from a URL. Its visibility setup hides two child
 * views and shows one, so only the image and the chartVip label appear.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader

/**
 * With WRAP_WIDTH_WRAP_HEIGHT, the generated Epoxy model gives the cell wrap_content layout
 * params, so the layout's own content decides its size.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class CharItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {
    private val imageView by bindView<ImageView>(R.id.imageView)
    private val chartVip by bindView<TextView>(R.id.chartVip)
    private val charView by bindView<TextView>(R.id.charView)
    private val storySize by bindView<View>(R.id.storySize)

    init {
        // Inflation must come before the visibility lines, so that the views bound by id exist
        // when they are touched.
        inflate(context, R.layout.item_char_prime, this)
        storySize.visibility = GONE
        charView.visibility = GONE
        chartVip.visibility = VISIBLE
    }

    @ModelProp
    fun setImageUrl(url: String) {
        // Epoxy calls this on each bind, so a recycled cell reloads the image for its new URL.
        ImageLoader.instance.load(url, imageView)
    }
}
