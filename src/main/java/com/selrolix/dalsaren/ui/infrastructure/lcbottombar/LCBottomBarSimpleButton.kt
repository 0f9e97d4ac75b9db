/*
 * A bottom-bar button that inflates its own layout with an icon and a label. It exposes both
 * views, filling the icon through ImageLoader and the label from string resources.
 */
package com.selrolix.dalsaren.ui.infrastructure.lcbottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader

class LCBottomBarSimpleButton @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LCBottomBarButton {

    val buttonImage: ImageView
    val buttonText: TextView

    /**
     * Always throws, so label text can be set only through a string resource id.
     */
    @Throws(IllegalAccessException::class)
    fun setText(text: String): Void? {
        throw IllegalAccessException("i18n")
    }

    fun setImageRes(@DrawableRes resId: Int) {
        ImageLoader.instance.loadResource(resId, buttonImage)
    }

    fun setText(@StringRes resId: Int) {
        buttonText.setText(resId)
        // Requests a new layout pass because the new label may change the button's size.
        buttonText.requestLayout()
    }

    init {
        inflate(context, R.layout.lc_simple_bottom_bar_button, this)
        buttonImage = findViewById(R.id.image)
        buttonText = findViewById(R.id.text)
    }
}
