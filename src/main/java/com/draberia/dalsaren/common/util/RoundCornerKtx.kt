package com.draberia.dalsaren.common.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** The drawable with all corners rounded by [radius] (shape drawables only; others come back as they are). */
fun roundCornerBackground(drawable: Drawable?, radius: Float): Drawable? {
    val shape = drawable?.mutate() as? GradientDrawable ?: return drawable
    shape.cornerRadius = radius
    return shape
}
