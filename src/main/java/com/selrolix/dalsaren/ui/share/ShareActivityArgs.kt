/*
 * Carries a main SharePlatformModel, the wxUserId and wxPath strings and a list of further
 * platform models between screens. The data can be flattened into a Parcel and rebuilt from it
 * field by field in one fixed order.
 */
package com.selrolix.dalsaren.ui.share

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import java.io.Serializable

data class ShareActivityArgs (
    val model :SharePlatformModel,
    val wxUserId: String = "",
    val wxPath: String = "",
    val list: List<SharePlatformModel> = emptyList()
):Serializable,Parcelable {
    /**
     * Android looks for a companion named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ShareActivityArgs> {
        override fun createFromParcel(parcel: Parcel): ShareActivityArgs {
            // Reads the fields in exactly the order writeToParcel writes them. A null model throws
            // through !!, and a null string becomes empty.
            return ShareActivityArgs(
                model = parcel.readParcelable(ShareActivityArgs::class.java.classLoader)!!,
                wxUserId = parcel.readString() ?: "",
                wxPath = parcel.readString() ?: "",
                list = mutableListOf<SharePlatformModel>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(parcel.readParcelable(ShareActivityArgs::class.java.classLoader)!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ShareActivityArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(model, flags)
        parcel.writeString(wxUserId)
        parcel.writeString(wxPath)
        // The count goes ahead of the elements so createFromParcel knows how many models to read
        // back; an empty list writes only 0.
        parcel.writeInt(list.size)
        list.forEach { model ->
            parcel.writeParcelable(model, flags)
        }
    }

}
