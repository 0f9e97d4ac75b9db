/*
 * Carries a story id, plus optional size, cover image, name, watch type and recipe id, between
 * Android components by writing them to a Parcel and rebuilding them from it.
 */
package com.selrolix.dalsaren.ui.main.story

import android.os.Parcel
import android.os.Parcelable

data class StoryMainArgs(
    val storyId: String?,
    val size:Int = 0,
    val coverImage:String?  = "",
    val name:String?  = "",
    val watchType:String? = "",
    val recipeId:String? =""
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads fields back in this same order, so reordering either side would shift
     * every value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storyId)
        parcel.writeInt(size)
        parcel.writeString(coverImage)
        parcel.writeString(name)
        parcel.writeString(watchType)
        parcel.writeString(recipeId)
    }

    companion object CREATOR : Parcelable.Creator<StoryMainArgs> {
        override fun createFromParcel(parcel: Parcel): StoryMainArgs {
            return StoryMainArgs(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoryMainArgs?> {
            return arrayOfNulls(size)
        }
    }

}
