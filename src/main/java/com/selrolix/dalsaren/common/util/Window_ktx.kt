/*
 * Window extensions switch status-bar and full-screen appearance through window flags and
 * decorView.systemUiVisibility. setTranslucentStatusBar assigns the whole visibility value, while
 * setLightStatusBar only sets or clears its own bit, so calling the first after the second drops
 * the light flag. isFullScreen reads the layout-fullscreen bit that setTranslucentStatusBar(true)
 * sets, not the FLAG_FULLSCREEN window flag changed by setFullScreen.
 */
package com.selrolix.dalsaren.common.util

import com.selrolix.dalsaren.common.isAtLeastMarshmallow
import android.annotation.TargetApi
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

fun Window.setTranslucentStatusBar(enable: Boolean) {
    if (enable) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        statusBarColor = Color.TRANSPARENT
    } else {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The off branch keeps the system-bar background flag, and statusBarColor stays whatever
        // it was last set to.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

fun Window.setFullScreen(enable: Boolean) {
    if (enable) {
        // Passing FLAG_FULLSCREEN as both value and mask changes only that flag and leaves the
        // other window flags as they are.
        setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    } else {
        clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}

@TargetApi(23)
fun Window.setLightStatusBar(enable: Boolean) {
    // Does nothing unless isAtLeastMarshmallow, because the light status bar flag needs API 23.
    if (!isAtLeastMarshmallow()) return

    decorView.systemUiVisibility = if (enable) {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        // The inverted mask clears only the light-status-bar bit and keeps every other visibility
        // bit.
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Window.isFullScreen(): Boolean {
    return (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}
