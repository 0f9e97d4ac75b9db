/*
 * Holds a date and its display text, read by Gson from JSON.
 */
package com.selrolix.dalsaren.ui.main.profile.data

import com.google.gson.annotations.SerializedName

data class DateData(
    @SerializedName("date")
    var date: String = "",
    @SerializedName("display")
    var display: String = ""
)
