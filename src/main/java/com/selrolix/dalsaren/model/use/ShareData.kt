/*
 * Carries the weapp id and page path read from snake_case JSON keys. Both are strings, so
 * describeContents reports no special contents.
 */
package com.selrolix.dalsaren.model.use

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareData(
    @SerializedName("weapp_id")
    val weappId: String,
    @SerializedName("weapp_page_path")
    val weappPagePath: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
