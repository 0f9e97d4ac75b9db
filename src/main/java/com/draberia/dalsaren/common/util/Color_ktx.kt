/*
 * Color helpers for turning a color resource id into a ColorDrawable and for parsing color strings
 * without throwing.
 */
package com.draberia.dalsaren.common.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.draberia.dalsaren.common.BaseApplication

fun Int.colorDrawableOf(): ColorDrawable {
    return ColorDrawable(ContextCompat.getColor(BaseApplication.mHandler, this))
}

fun String.parseColorSafely(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        // Any parse failure yields 0, which is the same value as fully transparent black.
        0
    }
}
