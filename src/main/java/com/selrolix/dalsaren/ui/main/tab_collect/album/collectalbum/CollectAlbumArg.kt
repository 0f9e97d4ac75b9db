/*
 * Packs recipe and album identifiers, a mode string, a list of selected recipe IDs and a source
 * string into an Android Parcelable. writeToParcel writes the seven values in constructor order
 * and Creator reads them back in that same order, so both must change together.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.os.Parcel
import android.os.Parcelable

/**
 * Only from has no default value, so every caller must pass it explicitly.
 */
data class CollectAlbumArg(
    val recipeId: String? = "",
    val recipeImageUrl: String? = "",
    val type: String? = ADD,
    val albumId: String? = "",
    val albumName: String? = "",
    val selectedRecipeIds: List<String>? = emptyList(),
    val from: String?
) : Parcelable {

    companion object {
        const val ADD = "add"

        // 收藏夹详情
        const val DETAIL = "detail"

        // 收藏时，选择要收藏到的收藏夹
        const val SELECT = "select"

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CollectAlbumArg> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(recipeImageUrl)
        parcel.writeString(type)
        parcel.writeString(albumId)
        parcel.writeString(albumName)
        // A null list is written so that createStringArrayList reads it back as null.
        parcel.writeStringList(selectedRecipeIds)
        parcel.writeString(from)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CollectAlbumArg> {
        override fun createFromParcel(parcel: Parcel): CollectAlbumArg {
            // Every argument is passed positionally, so a null read from the parcel stays null
            // instead of taking the constructor default.
            return CollectAlbumArg(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CollectAlbumArg?> {
            return arrayOfNulls(size)
        }
    }
}
