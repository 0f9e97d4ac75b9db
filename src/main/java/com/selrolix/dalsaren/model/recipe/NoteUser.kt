/*
 * Extends BaseUser with a note count and an isPrime flag, and parcels them after the base fields.
 * The Parcel constructor lets super read the base part first, then reads the two extra values in
 * the same order writeToParcel wrote them.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.user.BaseUser

class NoteUser : BaseUser {
    @SerializedName("n_notes")
    var nNotes = 0

    @SerializedName("is_prime")
    var isPrime = false

    /**
     * nNotes keeps its default of 0 here; only isPrime comes from the caller.
     */
    constructor(id: String, name: String, image: RemotePic?, isPrime: Boolean) : super(
        id,
        name,
        image,
        false
    ) {
        this.isPrime = isPrime
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(nNotes)
        // Stored as a single byte; the reader treats any nonzero byte as true.
        dest.writeByte(if (isPrime) 1.toByte() else 0.toByte())
    }

    override fun describeContents() = 0


    constructor(parcel: Parcel) : super(parcel) {
        nNotes = parcel.readInt()
        isPrime = parcel.readByte().toInt() != 0
    }

    /**
     * The companion object itself is the creator, exposed under the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<NoteUser> {
        override fun createFromParcel(source: Parcel): NoteUser {
            return NoteUser(source)
        }

        override fun newArray(size: Int): Array<NoteUser?> {
            return arrayOfNulls(size)
        }
    }
}
