/*
 * A paging cursor that Gson builds and that Android components pass to each other as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must write and read the same four fields in the same
 * order, or the values will come back in the wrong fields.
 */
package com.selrolix.dalsaren.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Cursor(
    @SerializedName("has_next") val hasNext: Boolean = false,
    @SerializedName("has_prev") val hasPrev: Boolean = false,
    @SerializedName("next_cursor") val nextCursor: String? = null,
    @SerializedName("prev_cursor") val prevCursor: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean is written as the int 1 or 0, and createFromParcel treats any non-zero
        // value as true.
        parcel.writeInt(if (hasNext) 1 else 0)
        parcel.writeInt(if (hasPrev) 1 else 0)
        // A null cursor is written as null and read back as null, which matches the nullable
        // fields.
        parcel.writeString(nextCursor)
        parcel.writeString(prevCursor)
    }

    companion object CREATOR : Parcelable.Creator<Cursor> {
        override fun createFromParcel(parcel: Parcel): Cursor {
            return Cursor(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Cursor?> {
            return arrayOfNulls(size)
        }
    }
}
