/*
 * Pairs a day number with its notes, which Gson reads from the JSON key sample_notes.
 */
package com.selrolix.dalsaren.model

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.DraroDor

data class CalendarMonthOverview(val day: Int, @SerializedName("sample_notes") val notes: List<DraroDor>) : BaseModel()
