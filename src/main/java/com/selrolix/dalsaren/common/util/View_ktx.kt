/*
 * Builds solid-colour GradientDrawable backgrounds with rounded corners and applies them to views.
 * setRoundedBackground passes its arguments straight to createRoundedDrawable, which chooses
 * between one uniform radius and four per-corner radii.
 */
package com.selrolix.dalsaren.common.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View

import androidx.core.view.ViewCompat

fun View.setRoundedBackground(
    color: Int = Color.WHITE,
    radius: Float = 0F,
    topLeft: Float = 0F,
    topRight: Float = 0F,
    bottomLeft: Float = 0F,
    bottomRight: Float = 0F
) {
    ViewCompat.setBackground(
        this,
        createRoundedDrawable(
            color,
            radius,
            topLeft,
            topRight,
            bottomLeft,
            bottomRight
        )
    )
}

fun createRoundedDrawable(
    color: Int,
    radius: Float,
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float
): Drawable {
    val bg = GradientDrawable().apply {
        // Below Lollipop the colour is applied as a two-stop gradient of the same colour on the
        // mutated drawable, instead of through setColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setColor(color)
        } else {
            (mutate() as GradientDrawable).setColors(intArrayOf(color, color))
        }
        // A nonzero radius wins and the corner values are ignored, so radius 8F with topLeft 4F
        // rounds every corner by 8. With all defaults of 0 the corners stay square.
        if (radius != 0F) {
            cornerRadius = radius
        } else {
            // GradientDrawable reads x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so each value appears twice to make a circular corner.
            cornerRadii = floatArrayOf(
                topLeft,
                topLeft,
                topRight,
                topRight,
                bottomRight,
                bottomRight,
                bottomLeft,
                bottomLeft
            )
        }
    }
    return bg
}
