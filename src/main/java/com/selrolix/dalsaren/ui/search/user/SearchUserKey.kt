/*
 * Carries a user search text as a Parcelable so it can travel inside a Bundle. writeToParcel
 * stores the single string, and CREATOR reads it back in the same order.
 */
package com.selrolix.dalsaren.ui.search.user

import android.os.Parcel
import android.os.Parcelable

data class SearchUserKey(
    val key: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUserKey> =
            object : Parcelable.Creator<SearchUserKey> {
                override fun createFromParcel(parcel: Parcel): SearchUserKey {
                    // The non-null assertion holds because writeToParcel always writes key, which
                    // is a non-null String.
                    return SearchUserKey(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SearchUserKey?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
