/*
 * Packs the recipe id, album name, bottom padding and dark status flag for the reminder snackbar
 * dialog into a Parcel, and rebuilds them through CREATOR. Fields are read in the exact order they
 * are written.
 */
package com.selrolix.dalsaren.ui.main.home

import android.os.Parcel
import android.os.Parcelable

data class AlreadyCollectReminderSnackBarDialogArgs(
    val recipeId: String,
    val collectAlbumName: String,
    val paddingBottom: Int = 0,
    val darkStatusContent:Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(collectAlbumName)
        parcel.writeInt(paddingBottom)
        // The Boolean is stored as an Int, with 1 for true and 0 for false. When it is read back,
        // any nonzero value counts as true.
        parcel.writeInt(if (darkStatusContent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlreadyCollectReminderSnackBarDialogArgs> {
            override fun createFromParcel(parcel: Parcel): AlreadyCollectReminderSnackBarDialogArgs {
                return AlreadyCollectReminderSnackBarDialogArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AlreadyCollectReminderSnackBarDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
