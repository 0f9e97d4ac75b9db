/*
 * Full user model that extends BaseUser with a description, a prime flag and an optional prime
 * contract. It converts to the DbUser Room entity and is parcelable through its own creator. A
 * parcel holds desc and isPrime after the four base fields, in the order the parcel constructor
 * reads them. The contract is not written, so a User rebuilt from a parcel always has a null
 * contract.
 */
package com.selrolix.dalsaren.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic

class User(
    id: String,
    name: String,
    image: RemotePic?,
    followedByReqUser: Boolean,
    val desc: String? = "",
    @SerializedName("is_prime")
    val isPrime: Boolean = false,
    @SerializedName("prime_contract")
    val contract: PrimeContract? = null
) : BaseUser(id, name, image, followedByReqUser) {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(RemotePic::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * A null desc is stored as an empty string.
     */
    fun toDbUser() = DbUser(id, name, image, followedByReqUser, desc ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(image, flags)
        parcel.writeByte(if (followedByReqUser) 1 else 0)
        parcel.writeString(desc)
        parcel.writeByte(if (isPrime) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
