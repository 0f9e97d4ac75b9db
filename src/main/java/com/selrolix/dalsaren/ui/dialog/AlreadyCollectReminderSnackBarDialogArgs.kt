/*
 * Packs a recipe id, an album name, a bottom padding and a status flag into a Parcel for a
 * snackbar dialog. The creator rebuilds them by reading each field back in the order it was
 * written.
 */
package com.selrolix.dalsaren.ui.dialog

import android.os.Parcel
import android.os.Parcelable

data class AlreadyCollectReminderSnackBarDialogArgs(
    val recipeId: String,
    val collectAlbumName: String,
    val paddingBottom: Int = 0,
    val darkStatusContent: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recipeId)
        dest.writeString(collectAlbumName)
        dest.writeInt(paddingBottom)
        // The flag is stored as an Int, 1 for true and 0 for false.
        dest.writeInt(if (darkStatusContent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlreadyCollectReminderSnackBarDialogArgs> {
            override fun createFromParcel(source: Parcel): AlreadyCollectReminderSnackBarDialogArgs {
                // Reads must follow the write order exactly. requireNotNull throws
                // IllegalArgumentException if either string reads as null, and any nonzero Int
                // restores darkStatusContent as true.
                return AlreadyCollectReminderSnackBarDialogArgs(
                    requireNotNull(source.readString()),
                    requireNotNull(source.readString()),
                    source.readInt(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AlreadyCollectReminderSnackBarDialogArgs?> {
                return arrayOfNulls(size)
            }

        }
    }
}
