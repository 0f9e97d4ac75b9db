/*
 * Models one recipe step with optional text, image, video and tips. Gson maps the fields from JSON
 * keys, and Android passes the step between components as a Parcel. The parcel constructor and
 * writeToParcel must keep the same field order, so they have to change together.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

import java.io.Serializable

data class Step(
    @Expose
    @SerializedName("text")
    var text: String?,
    @Expose
    @SerializedName("image")
    var image: RemotePic?,
    @Expose
    @SerializedName("video")
    var video: PicVideo?,
    @Expose
    @SerializedName("tips")
    var tips: String?
) : Serializable, Parcelable {
    /**
     * Reads text, image, video and tips in the order writeToParcel wrote them, loading each nested
     * Parcelable with its own class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(RemotePic::class.java.classLoader),
        parcel.readParcelable(PicVideo::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(image, flags)
        parcel.writeParcelable(video, flags)
        parcel.writeString(tips)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static creator field of the
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Step> {
        override fun createFromParcel(parcel: Parcel): Step {
            return Step(parcel)
        }

        override fun newArray(size: Int): Array<Step?> {
            return arrayOfNulls(size)
        }
    }
}
