/*
 * Carries a story id, item id and progress through an Android Parcel: writeToParcel writes the
 * three values in order, and Creator reads them back in that same order, so both must change
 * together.
 */
package com.selrolix.dalsaren.ui.main.story

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.model.BaseModel

data class StoryPlayInfo(val storyId: String?, val itemId: String?, val progress: Float) :
    BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storyId)
        parcel.writeString(itemId)
        parcel.writeFloat(progress)
    }

    class Creator : Parcelable.Creator<StoryPlayInfo> {
        override fun createFromParcel(parcel: Parcel): StoryPlayInfo {
            return StoryPlayInfo(parcel.readString(), parcel.readString(), parcel.readFloat())

        }

        override fun newArray(size: Int): Array<StoryPlayInfo?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
