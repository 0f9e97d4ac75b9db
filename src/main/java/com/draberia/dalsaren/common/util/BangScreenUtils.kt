/*
 * Returns the top safe inset of the display cutout in pixels, or 0 below Android P or when no
 * cutout is reported.
 */
package com.draberia.dalsaren.common.util

import android.os.Build
import android.view.Window

object BangScreenUtils {
    fun getCutoutTopInset(window: Window): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        } else {
            0
        }
    }
}
