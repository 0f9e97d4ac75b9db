/*
 * Computes a month's day count and the column of its first day for a Sunday-first calendar grid.
 */
package com.selrolix.dalsaren.ui.main.profile.util

import java.util.Calendar

/**
 * 日历工具类
 */
object CalendarUtil {
    
    /**
     * 获取指定年月的日数和偏移量
     * @return Pair<日数, 偏移量>
     */
    fun getMonthDayInfo(year: Int, month: Int): Pair<Int, Int> {
        val cal = Calendar.getInstance()
        // The day is reset to 1 before the month changes, so starting on the 31st cannot roll into
        // the following month.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        val days = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val day = cal.get(Calendar.DAY_OF_WEEK) - 1
        cal.clear()
        return days to day
    }
}
