/*
 * Groups a named list of Ingredient objects for Gson mapping, Parcelable and serialization. Each
 * ingredient is parceled through its own writeToParcel. Because of that, unit and value come back
 * as their defaults after a parcel round trip.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Suppress("ConvertSecondaryConstructorToPrimary")
data class IngredientGroup(
    @Expose
    @SerializedName("name")
    var name: String?,
    @Expose
    @SerializedName("ings")
    var ings: List<Ingredient>?
) : Serializable, Parcelable {
    /**
     * createTypedArrayList rebuilds each element with Ingredient's CREATOR, and returns null where
     * writeTypedList wrote a null list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Ingredient)
    )

    /**
     * The name goes first, then the list, matching the order the parcel constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(ings)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<IngredientGroup> {
        override fun createFromParcel(parcel: Parcel) = IngredientGroup(parcel)

        override fun newArray(size: Int) = arrayOfNulls<IngredientGroup>(size)
    }
}
