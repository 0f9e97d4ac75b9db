/*
 * Holds the image, imageWhScale, avatar, name, recipe title, note text and url used for a shared
 * note. The fields are flattened to a Parcel and restored from it in declaration order.
 */
package com.selrolix.dalsaren.ui.share

import android.os.Parcel
import android.os.Parcelable

data class ShareNoteInfo(
    val imageUrl: String,
    val imageWhScale: Float,
    val avatar: String,
    val name: String,
    val recipeTitle: String,
    val noteContent: String,
    val url: String,
):Parcelable {
    /**
     * The read order must match writeToParcel, with the float read second, between imageUrl and
     * avatar. Any null string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeFloat(imageWhScale)
        parcel.writeString(avatar)
        parcel.writeString(name)
        parcel.writeString(recipeTitle)
        parcel.writeString(noteContent)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR by name; newArray returns empty slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ShareNoteInfo> {
        override fun createFromParcel(parcel: Parcel): ShareNoteInfo {
            return ShareNoteInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShareNoteInfo?> {
            return arrayOfNulls(size)
        }
    }

}
