package com.draberia.dalsaren.common.util

import android.graphics.drawable.Drawable
import android.view.Window

/**
 * Lets a dialog's window draw under a transparent status bar; isLightMode gives dark status-bar
 * icons.
 */
fun Window.applyWindowStyle(isLightMode: Boolean) {
    setStatusBarTransparent(true)
    setLightStatusBar(isLightMode)
}

/**
 * A solid background with its own radius (px) for each corner.
 */
fun roundBackground(
    backgroundColor: Int,
    topStart: Int = 0,
    topEnd: Int = 0,
    bottomStart: Int = 0,
    bottomEnd: Int = 0,
): Drawable = createRoundedDrawable(
    backgroundColor,
    topLeft = topStart.toFloat(),
    topRight = topEnd.toFloat(),
    bottomLeft = bottomStart.toFloat(),
    bottomRight = bottomEnd.toFloat()
)
