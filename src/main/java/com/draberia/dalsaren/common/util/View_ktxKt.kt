/*
 * Builds solid rounded-rectangle backgrounds: setRoundedBackground passes its arguments to
 * createRoundedDrawable and installs the result through ViewCompat. A non-zero radius rounds all
 * corners equally; otherwise the four per-corner values are used.
 */
package com.draberia.dalsaren.common.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat

fun View.setRoundedBackground(
    backgroundColor: Int = Color.WHITE, radius: Float = 0f,
    topLeft: Float = 0f, topRight: Float = 0f,
    bottomLeft: Float = 0f, bottomRight: Float = 0f,
) {
    ViewCompat.setBackground(
        this,
        createRoundedDrawable(
            backgroundColor,
            radius,
            topLeft,
            topRight,
            bottomLeft,
            bottomRight
        )
    )
}

fun createRoundedDrawable(
    backgroundColor: Int, radius: Float = 0f,
    topLeft: Float = 0f, topRight: Float = 0f,
    bottomLeft: Float = 0f, bottomRight: Float = 0f,
): Drawable {
    val drawable = GradientDrawable()
    // Below Lollipop the color is applied as a two-stop gradient of that same color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        drawable.setColor(backgroundColor)
    } else {
        (drawable.mutate() as GradientDrawable).setColors(
            intArrayOf(
                backgroundColor,
                backgroundColor
            )
        )
    }
    // Any non-zero radius, negative included, overrides the per-corner values.
    if (radius != 0f) {
        drawable.cornerRadius = radius
    } else {
        // cornerRadii takes x/y pairs clockwise from top-left, so bottomRight precedes bottomLeft;
        // topLeft 8 with the rest 0 rounds only the top-left corner.
        drawable.cornerRadii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
    }
    return drawable
}
