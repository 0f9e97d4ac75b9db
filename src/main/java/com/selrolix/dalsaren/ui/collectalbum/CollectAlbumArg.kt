/*
 * Holds the recipe, album and mode strings passed to the collect-album screens, packed as a
 * Parcelable. writeToParcel writes the five fields in constructor order, and CREATOR reads them
 * back by position, so adding, removing or reordering a field means changing both together.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.os.Parcel
import android.os.Parcelable

data class CollectAlbumArg(
    val recipeId: String? = "",
    val recipeImageUrl: String? = "",
    val type: String? = ADD,
    val albumId: String? = "",
    val albumName: String? = ""
) : Parcelable {
    /**
     * These are the values expected in type, and ADD is the default when no mode is given.
     */
    companion object {
        const val ADD = "add"
        const val SELECT = "select"
        const val DETAIL = "detail"

        @JvmField
        val CREATOR: Parcelable.Creator<CollectAlbumArg> =
            object : Parcelable.Creator<CollectAlbumArg> {
                override fun createFromParcel(parcel: Parcel) = CollectAlbumArg(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<CollectAlbumArg?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(recipeImageUrl)
        parcel.writeString(type)
        parcel.writeString(albumId)
        parcel.writeString(albumName)
    }
}
