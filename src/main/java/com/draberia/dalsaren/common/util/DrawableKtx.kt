/*
 * Tints a drawable with one colour through DrawableCompat; tintDrawable is a second name for the
 * same call.
 */
package com.draberia.dalsaren.common.util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the drawable with one color. */
fun Drawable.setTintColor(@ColorInt color: Int) {
    DrawableCompat.setTint(this, color)
}

fun Drawable.tintDrawable(@ColorInt color: Int) = setTintColor(color)
