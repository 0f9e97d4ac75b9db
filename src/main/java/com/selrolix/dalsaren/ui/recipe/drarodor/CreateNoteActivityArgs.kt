/*
 * Carries the note-creation screen's launch arguments across an intent as a hand-written
 * Parcelable. writeToParcel and the CREATOR handle the five fields in the same order, and both
 * must change together when fields are added or moved.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.os.Parcel
import android.os.Parcelable

class CreateNoteActivityArgs(
    val recipeId: String = "",
    val imageUrl: String = "",
    val from: Int = -1,
    val from2: String,
    val markTime: String? = null,
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(imageUrl)
        parcel.writeInt(from)
        parcel.writeString(from2)
        parcel.writeString(markTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val FROM_SHARE = 2

        const val FROM_RECIPE_VIDEO = 1

        const val GO_TO_PLAZA = 0

        @JvmField
        val CREATOR: Parcelable.Creator<CreateNoteActivityArgs> =
            object : Parcelable.Creator<CreateNoteActivityArgs> {
                override fun createFromParcel(parcel: Parcel): CreateNoteActivityArgs {
                    // Fields are read back in the written order. A null string becomes empty for
                    // every field except markTime, which keeps its null.
                    return CreateNoteActivityArgs(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readInt(),
                        parcel.readString() ?: "",
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<CreateNoteActivityArgs?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
