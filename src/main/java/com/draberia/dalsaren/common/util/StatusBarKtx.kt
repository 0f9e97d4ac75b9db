package com.draberia.dalsaren.common.util

import android.view.Window

/** darkMode = true gives dark status bar content (icons and text), for light backgrounds. */
fun setStatusBarDarkMode(window: Window, darkMode: Boolean) {
    window.setLightStatusBar(darkMode)
}

/** Call forms of the Window extensions in Window_ktx.kt. */
fun setLightStatusBar(window: Window, asDark: Boolean) {
    window.setLightStatusBar(asDark)
}

fun setStatusBarTransparent(window: Window, transparent: Boolean) {
    window.setStatusBarTransparent(transparent)
}
