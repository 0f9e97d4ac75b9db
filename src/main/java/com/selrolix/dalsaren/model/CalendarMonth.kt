/*
 * Holds a single month number as a BaseModel data value.
 */
package com.selrolix.dalsaren.model

data class CalendarMonth(
    val month: Int
) : BaseModel()
