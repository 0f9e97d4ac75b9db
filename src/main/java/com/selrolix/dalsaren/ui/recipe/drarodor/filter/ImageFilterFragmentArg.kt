/*
 * Packs the image uri, a path string and its NoteImage into one Parcelable argument for the filter
 * screen. writeToParcel and CREATOR must handle the fields in the same order: uri, then path, then
 * the NoteImage fields.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.filter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.selrolix.dalsaren.ui.recipe.drarodor.NoteImage
import kotlinx.parcelize.parcelableCreator

data class ImageFilterFragmentArg(
    val uri: Uri,
    val path: String,
    val imageInfo: NoteImage
) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        // NoteImage writes its fields straight into this parcel instead of going through
        // writeParcelable. That is why createFromParcel reads it back with NoteImage's own
        // creator.
        imageInfo.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ImageFilterFragmentArg> {
        override fun createFromParcel(parcel: Parcel): ImageFilterFragmentArg {
            // The uri and path are forced non-null, so reading a parcel that lacks them throws a
            // NullPointerException.
            return ImageFilterFragmentArg(
                parcel.readParcelable<Uri>(ImageFilterFragmentArg::class.java.classLoader)!!,
                parcel.readString()!!,
                parcelableCreator<NoteImage>().createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ImageFilterFragmentArg?> {
            return arrayOfNulls(size)
        }
    }
}
