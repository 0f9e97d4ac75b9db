package com.selrolix.dalsaren.common.util

import android.view.Window

/** Call forms of the Window extensions in Window_ktx.kt. */
fun setLightStatusBar(window: Window, enable: Boolean) {
    window.setLightStatusBar(enable)
}

fun setTranslucentStatusBar(window: Window, enable: Boolean) {
    window.setTranslucentStatusBar(enable)
}
