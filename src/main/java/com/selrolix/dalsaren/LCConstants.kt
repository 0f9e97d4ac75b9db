/*
 * Shared colors, resolved once on first access, and a minute-precision date formatter.
 */
package com.selrolix.dalsaren

import com.selrolix.dalsaren.common.AOSPUtils
import com.draberia.dalsaren.common.util.parseColorSafely
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object LCConstants {
    val primaryColor: Int = AOSPUtils.getColor(R.color.primary_color)
    val darkColor: Int = parseColorSafely("#171717")
    val lightColor: Int = parseColorSafely("#a8a8a8")

    /**
     * Built anew on each read, so callers never share one SimpleDateFormat, which is not
     * thread-safe.
     */
    val dateFormat: DateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
}
