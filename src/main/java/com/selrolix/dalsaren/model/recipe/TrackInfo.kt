/*
 * Holds a tracking location, target and URL, with parceling generated by the Parcelize plugin.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackInfo(
    val location: String,
    val target: String,
    val track_url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
