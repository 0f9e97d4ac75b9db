/*
 * Carries one nullable album id as a Parcelable: writeToParcel writes that single string and
 * CREATOR reads it back, so a null id returns as null, not the "" default.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.detail

import android.os.Parcel
import android.os.Parcelable

data class RenameBottomSheetDialogArg(
    val albumId: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenameBottomSheetDialogArg> = object : Parcelable.Creator<RenameBottomSheetDialogArg> {
            override fun createFromParcel(parcel: Parcel) = RenameBottomSheetDialogArg(parcel.readString())
            override fun newArray(size: Int): Array<RenameBottomSheetDialogArg?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(albumId)
    }
}
