/*
 * Carries a screen type and recipe id through a Parcel: writeToParcel writes the Int and then the
 * String, and ArgsParcelCreator reads them back in that same order through the static CREATOR
 * field.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery

import android.os.Parcel
import android.os.Parcelable

class DiscoveryFragmentArgs(
    val type: Int, val recipeId: String = ""
) : Parcelable {
    class ArgsParcelCreator : Parcelable.Creator<DiscoveryFragmentArgs> {
        override fun createFromParcel(parcel: Parcel): DiscoveryFragmentArgs {
            val type = parcel.readInt()
            // recipeId is declared non-null, so the string written for it is expected back
            // non-null.
            val recipeId = parcel.readString()!!
            return DiscoveryFragmentArgs(type, recipeId)
        }

        override fun newArray(size: Int): Array<DiscoveryFragmentArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(recipeId)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Parcelable lookup searches.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoveryFragmentArgs> = ArgsParcelCreator()
    }

}
