/*
 * Groups a month, year and user id with a type code that defaults to 311.
 */
package com.selrolix.dalsaren.ui.main.profile.data

data class CalendarDataModel(
    val month: Int,
    val year: Int,
    val userId: String,
    val type: Int = 311
) {
    companion object
}
