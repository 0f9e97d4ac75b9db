/*
 * Parcelable model of a policy's update time and URL, written to and read from a Parcel by hand.
 */
package com.selrolix.dalsaren.io.engine

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class Policy(
        @SerializedName("update_time")
        val updateDate: String,
        val url: String
): BaseModel(), Parcelable {
    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Policy> {
        override fun createFromParcel(parcel: Parcel): Policy {
            // Reads in the same order writeToParcel writes. The !! throws if a null string comes
            // back.
            return Policy(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Policy?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updateDate)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
