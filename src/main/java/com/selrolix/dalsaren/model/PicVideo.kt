/*
 * A video media record that Gson maps from the ident, url, width and height keys. It can travel as
 * a Java Serializable and also as an Android Parcelable.
 */
package com.selrolix.dalsaren.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PicVideo(
        @Expose @SerializedName("ident") var videoIdent: String,
        @Expose @SerializedName("url") var videoUrl: String?,
        @Expose @SerializedName("width") var videoWidth: Int?,
        @Expose @SerializedName("height") var videoHeight: Int?
) : Serializable, Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; a null ident becomes an
     * empty string because videoIdent cannot be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoIdent)
        parcel.writeString(videoUrl)
        // writeValue keeps a null width or height, and the constructor reads it back as null
        // through the safe cast.
        parcel.writeValue(videoWidth)
        parcel.writeValue(videoHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicVideo> {
        override fun createFromParcel(parcel: Parcel): PicVideo {
            return PicVideo(parcel)
        }

        override fun newArray(size: Int): Array<PicVideo?> {
            return arrayOfNulls(size)
        }
    }

}
