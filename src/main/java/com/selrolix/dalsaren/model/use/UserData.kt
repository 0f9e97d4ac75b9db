/*
 * Describes a user read from JSON, with snake_case keys mapped onto camelCase fields, and
 * parcelled by Parcelize.
 */
package com.selrolix.dalsaren.model.use

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserData(
    @SerializedName("followed_by_req_user")
    val followedByReqUser: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: RemotePic?,
    @SerializedName("is_prime")
    val isPrime: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
