/*
 * Parses a color string, and any parse failure returns 0 (transparent).
 */
package com.selrolix.dalsaren.common.util

import android.graphics.Color

fun String.parseColorSafely(): Int {
    return try {
        Color.parseColor(this)
    } catch (error: Exception) {
        0
    }
}
