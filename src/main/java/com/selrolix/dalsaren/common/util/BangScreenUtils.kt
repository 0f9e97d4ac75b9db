/*
 * Returns the top safe inset of the display cutout in pixels on API 28 and above, and 0 otherwise.
 */
package com.selrolix.dalsaren.common.util

import android.os.Build
import android.view.Window

object BangScreenUtils {
    /**
     * 获取刘海高度
     * @param window Window对象，可通过 activity.window 获取
     */
    fun getNotchHeight(window: Window): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android 9.0 以上
            // This is null until the decor view is attached, so an earlier call returns 0.
            val windowInsets = window.decorView.rootWindowInsets
            if (windowInsets != null) {
                windowInsets.displayCutout ?: return 0
                return windowInsets.displayCutout?.safeInsetTop ?: 0
            }
        }
        return 0
    }
}
