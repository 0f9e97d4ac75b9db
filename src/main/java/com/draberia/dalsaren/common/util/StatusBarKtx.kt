package com.draberia.dalsaren.common.util

import android.view.Window

/** darkMode = true gives dark status bar content (icons and text), for light backgrounds. */
fun setStatusBarDarkMode(window: Window, darkMode: Boolean) {
    window.setLightStatusBar(darkMode)
}
