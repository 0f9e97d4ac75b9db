/*
 * Carries the body of a feedback message, its text and picture details, decoded by Gson and
 * parcelled for Android. Strings are written directly, while each nullable Int gets a presence
 * flag first. The Parcel constructor must mirror writeToParcel's order, and FeedbackMsg embeds
 * these same values inline after its own flag.
 */
package com.selrolix.dalsaren.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MsgContent(
    @SerializedName("text") val text: String?,
    @SerializedName("ident") val picIdent: String?,
    @SerializedName("original_width") val picOriginalWidth: Int?,
    @SerializedName("original_height") val picOriginalHeight: Int?,
    @SerializedName("max_width") val picMaxWidth: Int?,
    @SerializedName("max_height") val picMaxHeight: Int?,
    @SerializedName("url_pattern") val urlPattern: String?,
) : Parcelable {
    /**
     * Reads text, picIdent, the four flagged sizes in original width, original height, max width,
     * max height order, then urlPattern.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(picIdent)
        // For picOriginalWidth 640 this writes 1 then 640; null writes just 0, so the reader skips
        // the value.
        if (picOriginalWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(picOriginalWidth)
        }
        if (picOriginalHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(picOriginalHeight)
        }
        if (picMaxWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(picMaxWidth)
        }
        if (picMaxHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(picMaxHeight)
        }
        parcel.writeString(urlPattern)
    }

    override fun describeContents(): Int = 0
    
    companion object CREATOR : Parcelable.Creator<MsgContent> {
        /**
         * FeedbackMsg calls this directly, so it must consume exactly what writeToParcel wrote, or
         * every later field shifts.
         */
        override fun createFromParcel(parcel: Parcel): MsgContent {
            return MsgContent(parcel)
        }

        override fun newArray(size: Int): Array<MsgContent?> {
            return arrayOfNulls(size)
        }
    }

}
