package com.selrolix.dalsaren.play.util

import java.util.Locale

object TimeHelper {

    /** Play time as "mm:ss" (minutes not wrapped at an hour), e.g. 75_500 ms gives "01:15". Negative counts as 0. */
    fun formatTime(millis: Long): String {
        val totalSeconds = (millis.coerceAtLeast(0L)) / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
