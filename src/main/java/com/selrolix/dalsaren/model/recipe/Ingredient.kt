/*
 * Holds one ingredient's name, amount and nutrition figures as strings. Only name and amount carry
 * Gson annotations. The class can move between components through Parcelable or Java
 * serialization. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

// Only the first six fields go through the parcel; unit and value fall back to their defaults.
@Suppress("ConvertSecondaryConstructorToPrimary")
data class Ingredient(
    @Expose
    @SerializedName("name")
    var name: String?,
    @Expose
    @SerializedName("amount")
    var amount: String?,
    val calories: String? = "0",
    val carbohydrate: String? = "0",
    val fat: String? = "0",
    val protein: String? = "0",
    val unit: String? = "",
    val value: String? = "0"
) : Serializable, Parcelable {
    /**
     * Reads six strings in the same order writeToParcel writes them. If fat and protein were
     * swapped in only one of the two, their values would trade places after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * flags is ignored, and nullable fields are written as null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(amount)
            writeString(calories)
            writeString(carbohydrate)
            writeString(fat)
            writeString(protein)
        }
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android can find it; IngredientGroup passes this companion to
     * createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<Ingredient> {
        override fun createFromParcel(parcel: Parcel) = Ingredient(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Ingredient>(size)
    }
}
