/*
 * User model with an id, a name, an optional picture and whether the requesting user follows this
 * one, read by Gson through the followed_by_req_user name and passed between Android components as
 * a Parcelable. The parcel constructor reads the fields in the same order writeToParcel writes
 * them.
 */
package com.selrolix.dalsaren.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

open class BaseUser(
    val id: String,
    val name: String,
    val image: RemotePic?,
    @SerializedName("followed_by_req_user")
    var followedByReqUser: Boolean = false
) : BaseModel(), Parcelable {
    /**
     * The follow flag is stored as one byte, and any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(RemotePic::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(image, flags)
        parcel.writeByte(if (followedByReqUser) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseUser> {
        override fun createFromParcel(parcel: Parcel): BaseUser {
            return BaseUser(parcel)
        }

        override fun newArray(size: Int): Array<BaseUser?> {
            return arrayOfNulls(size)
        }
    }
}
