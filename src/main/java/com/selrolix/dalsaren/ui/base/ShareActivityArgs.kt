/*
 * Carries a share screen's arguments: one primary platform model, two strings with empty defaults,
 * and a list of further platform models. They can pass through an Intent or Bundle as Parcelable
 * or Serializable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. CREATOR rebuilds instances from that layout.
 */
package com.selrolix.dalsaren.ui.base

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import java.io.Serializable

data class ShareActivityArgs(
    val model: SharePlatformModel,
    val wxUserId: String = "",
    val wxPath: String = "",
    val list: List<SharePlatformModel> = emptyList(),
) : Serializable, Parcelable {
    /**
     * Any mismatch with writeToParcel's order would shift every later field. Each !! throws
     * NullPointerException if a value reads back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ShareActivityArgs::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) {
            parcel.readParcelable<SharePlatformModel>(ShareActivityArgs::class.java.classLoader)!!
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(model, flags)
        parcel.writeString(wxUserId)
        parcel.writeString(wxPath)
        // The size is written before the items so the reading constructor knows how many
        // parcelables to pull.
        parcel.writeInt(list.size)
        for (item in list) {
            parcel.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareActivityArgs> {
        override fun createFromParcel(parcel: Parcel): ShareActivityArgs {
            return ShareActivityArgs(parcel)
        }

        override fun newArray(size: Int): Array<ShareActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
