package com.selrolix.dalsaren.common.util

import android.app.Activity
import com.draberia.dalsaren.common.util.getNavigationBarHeight

/** Height of the display cutout (notch) last measured by an activity, in px; 0 without one. */
private var notchHeightPx: Int = 0

fun setNotchHeight(height: Int) {
    notchHeightPx = height
}

/** Height of the navigation bar of this activity's display, in px. */
val Activity.navigationBarHeight: Int
    get() = getNavigationBarHeight(this)
