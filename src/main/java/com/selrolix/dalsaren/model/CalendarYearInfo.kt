/*
 * Describes a year and its months; Gson fills monthInfo from the month_info key.
 */
package com.selrolix.dalsaren.model

import com.google.gson.annotations.SerializedName

data class CalendarYearInfo(@SerializedName("month_info") val monthInfo: List<CalendarMonth>, val year: Int) : BaseModel() {
    data class CalendarMonth(val month: Int) : BaseModel()
}
