/*
 * Carries a rank's ident and title as a Parcelable, written and read as two strings in that order.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable

data class RecipeRank(
    val ident: String = "",
    val title: String = ""
): Parcelable {

    companion object CREATOR : Parcelable.Creator<RecipeRank> {

        override fun createFromParcel(parcel: Parcel): RecipeRank {
            return RecipeRank(parcel)
        }

        override fun newArray(size: Int): Array<RecipeRank?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun getTop50(title: String?): String = title + "TOP50"
    }

    /**
     * Null strings read from the parcel become "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ident)
        dest.writeString(title)
    }
}
