/*
 * Moves the recipe id, image URL, bottom padding and dark status flag for the collect snackbar
 * dialog through a Parcel. CREATOR reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.selrolix.dalsaren.ui.main.home

import android.os.Parcel
import android.os.Parcelable

data class CollectSnackBarDialogArgs(
    val recipeId: String,
    val imageUrl: String,
    val paddingBottom: Int,
    val darkStatusContent:Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(imageUrl)
        parcel.writeInt(paddingBottom)
        // The Boolean is stored as an Int, with 1 for true and 0 for false. When it is read back,
        // any nonzero value counts as true.
        parcel.writeInt(if(darkStatusContent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectSnackBarDialogArgs> {
            override fun createFromParcel(parcel: Parcel): CollectSnackBarDialogArgs {
                return CollectSnackBarDialogArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<CollectSnackBarDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
