/*
 * SerializedName fixes the Gson keys as title and type, whatever the property names become.
 */
package com.selrolix.dalsaren.model.home

import com.google.gson.annotations.SerializedName

data class TitleFeedData(
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: Int
)
