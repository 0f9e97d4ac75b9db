/*
 * Carries a recipe id and the related values through a Parcel: image URL, a RecipeVideoModel list,
 * cursor, flow id, source and search strings, transition type and a hide-board flag. writeToParcel
 * flattens them, and CREATOR rebuilds them through the Parcel constructor, so the two must stay in
 * step.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import android.os.Parcel
import android.os.Parcelable

class VideoArgs(
    val recipeId: String,
    val recipeImageUrl: String = "",
    val recipeList: List<RecipeVideoModel> = listOf(),
    val isList: Boolean = false,
    val cursor: String? = null,
    val flowId: String = "-1",
    val from: String = "",
    val searchKey: String = "",
    val transitionType: Int = 2,
    var isHideBoard: Boolean = false,
) : Parcelable {
    /**
     * Reads happen in exactly the order writeToParcel writes. A field added in only one place
     * shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<RecipeVideoModel>().apply {
            // The list is length-prefixed: two models write 2 and then two model records, and an
            // empty list writes 0 and reads back empty.
            val size = parcel.readInt()
            repeat(size) {
                add(RecipeVideoModel.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(recipeImageUrl)
        parcel.writeInt(recipeList.size)
        recipeList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isList) 1 else 0)
        parcel.writeString(cursor)
        parcel.writeString(flowId)
        parcel.writeString(from)
        parcel.writeString(searchKey)
        parcel.writeInt(transitionType)
        parcel.writeInt(if (isHideBoard) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoArgs> {
        override fun newArray(size: Int): Array<VideoArgs?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): VideoArgs = VideoArgs(parcel)
    }
}
