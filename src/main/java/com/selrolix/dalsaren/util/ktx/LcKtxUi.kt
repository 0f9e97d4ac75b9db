/*
 * View extensions for a checkmark drawable, thumb-up icon and Lottie states, portrait locking on
 * phones, and a row of rounded images. In the image row, fillTagViews computes one square width
 * from the screen width, the margins and the gaps. It then calls createImageView for each tag, and
 * that method sets the edge margins, loads the URL and wires an optional click with the item's
 * index.
 */
package com.selrolix.dalsaren.util.ktx

import android.app.Activity
import android.content.pm.ActivityInfo
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.airbnb.lottie.LottieAnimationView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.isTablet
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage

/**
 * 右边设置勾选标识
 */
fun TextView.setRightIcon(isSelected: Boolean) {
    // Passing resource id 0 removes the right drawable.
    if (isSelected) {
        AOSPUtils.setRightDrawable(this, R.drawable.ic_checkbox_checked)
    } else {
        AOSPUtils.setRightDrawable(this, 0)
    }
}


/**
 * True plays the Lottie animation; false shows the static bold icon with no animation.
 */
fun LottieAnimationView.setThumbUpAnim(isThumbUp: Boolean) {
    if (isThumbUp) {
        this.setAnimation("anim_thumb_up.json")
        this.playAnimation()
    } else {
        this.setImageResource(R.drawable.ic_icon_thumb_up_bold_svg)
    }
}

fun LottieAnimationView.setThumbUpState(
    isThumbUp: Boolean,
    ifAnim: Boolean
) {
    if (isThumbUp) {
        this.setAnimation("anim_thumb_up.json")
        this.playAnimation()
    } else {
        // On unlike, ifAnim chooses the bold icon over the regular one.
        if (ifAnim) {
            this.setImageResource(R.drawable.ic_icon_thumb_up_bold_svg)
        } else {
            this.setImageResource(R.drawable.ic_icon_thumb_up_svg)
        }
    }
}

fun LottieAnimationView.setThumbIcon(isThumbUp: Boolean) {
    if (isThumbUp) {
        this.setImageResource(R.drawable.ic_icon_thumb_up_bold_svg)
    } else {
        this.setImageResource(R.drawable.ic_icon_thumb_up_svg)
    }
}

fun Activity.setPortraitOrientation() {
    // Tablets keep their current orientation.
    if (!isTablet()) {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun LinearLayoutCompat.fillTagViews(
        tags: List<String>,
        radius: Float,
        margin: Int,
        ratio: Int,
        span: Int,
        clickFun: ((index: Int) -> Unit)? = null
) {
    // Example: screen 1080 px, margin 16, ratio 3, span 8 gives 48 dp; if that converts to 144 px,
    // each image is (1080 - 144) / 3 = 312 px square.
    val width = ((screenWidth() - DimensionUtil.dpToPxInt(margin * 2 + (ratio - 1) * span)) * 1.0 / ratio).toInt()
    if (childCount != 0) {
        this.removeAllViews()
    }
    if (tags.size == 0) {
        return
    }

    for (i in tags.indices) {
        // Only the first ratio tags are shown; the rest are ignored.
        if (i + 1 > ratio) {
            return
        }
        this.addView(this.createImageView(i, radius, span, tags[i], width, ratio, clickFun))
    }
}

fun LinearLayoutCompat.createImageView(
        index: Int,
        radius: Float,
        span: Int,
        url: String,
        width: Int,
        ratio: Int,
        clickCallback: ((index: Int) -> Unit)?
): LCPrettyImageView {
    val context = this.context
    val imageView = LCPrettyImageView(context)
    val layoutParams = LinearLayoutCompat.LayoutParams(
            width, width
    )
    // Integer halving: a span of 5 gives 2 dp on each side.
    val spans = DimensionUtil.dpToPxInt(span / 2)
    layoutParams.setMargins(10, 0, 10, 0)
    imageView.roundCornerRadius = radius
    // The first item has no left margin and the last has no right margin. Neighbours are therefore
    // separated by two half-spans. When ratio is 1, only the first branch applies.
    if (index == 0) {
        layoutParams.setMargins(0, 0, spans, 0)
    } else if (index == ratio - 1) {
        layoutParams.setMargins(spans, 0, 0, 0)
    } else {
        layoutParams.setMargins(spans, 0, spans, 0)
        imageView.roundCornerRadius = radius
    }
    imageView.layoutParams = layoutParams
    imageView.loadImage(url)
    clickCallback?.let {
        // The callback gets this image's index in the row.
        imageView.clickOnce {
            it.invoke(index)
        }
    }
    return imageView
}
