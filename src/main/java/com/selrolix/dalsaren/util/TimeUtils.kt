package com.selrolix.dalsaren.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    private val patterns = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    /**
     * Reads a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); null when it is neither.
     */
    fun parseDate(text: String): Date? {
        for (pattern in patterns) {
            try {
                return SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }
}
