/*
 * A category tree that Gson fills from JSON and that is parcelled between Android components. Each
 * category may nest sub-categories of the same type. The companion serves as the Parcelable
 * creator and also holds three fixed placeholder categories.
 */
package com.selrolix.dalsaren.model.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

data class FeedCategory @JvmOverloads constructor(
    @SerializedName("id") val id: String,
    @SerializedName("name") var name: String,

    @SerializedName("sub_categories") val subCategories: List<FeedCategory> = emptyList()
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. Null strings become empty, and
     * sub-categories are rebuilt recursively through CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeTypedList(subCategories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedCategory> {
        /**
         * Resolved from app resources when the companion first loads, so LCApp must be ready by
         * then.
         */
        @JvmField
        val DEFAULT_CATEGORY: FeedCategory =
            FeedCategory("-1", LCApp.getApp().getString(R.string.mainPageTitle))

        @JvmField
        val DEFAULT_PLAN: FeedCategory = FeedCategory("-2", "计划餐单")
        @JvmField
        val DEFAULT_FOLLOW: FeedCategory = FeedCategory("-3", "关注")

        override fun createFromParcel(parcel: Parcel): FeedCategory {
            return FeedCategory(parcel)
        }

        override fun newArray(size: Int): Array<FeedCategory?> {
            return arrayOfNulls(size)
        }
    }
}
