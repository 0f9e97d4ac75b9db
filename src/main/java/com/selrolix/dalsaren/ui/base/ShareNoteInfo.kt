/*
 * Holds the content of a shared note card, flattened to a Parcel so it can travel between screens.
 * The content is an image URL and its width/height ratio, the author's avatar and name, the recipe
 * title, the note text and a link. writeToParcel and the Parcel constructor use one fixed order,
 * with the float second. On read, any null string becomes "" rather than failing.
 */
package com.selrolix.dalsaren.ui.base

import android.os.Parcel
import android.os.Parcelable

data class ShareNoteInfo(
    // 图片URL
    val imageUrl: String,
    // 图片宽高比，宽/高
    val imageWhScale: Float,
    // 用户头像
    val avatar: String,
    // 用户名称
    val name: String,
    // 菜谱标题
    val recipeTitle: String,
    // 备注
    val noteContent: String,
    // 跳转URL
    val url: String,
) : Parcelable {

    /**
     * Arguments follow writeToParcel's order exactly; swapping two strings would silently swap
     * their values with no error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeFloat(imageWhScale)
        parcel.writeString(avatar)
        parcel.writeString(name)
        parcel.writeString(recipeTitle)
        parcel.writeString(noteContent)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareNoteInfo> {
        override fun createFromParcel(parcel: Parcel): ShareNoteInfo {
            return ShareNoteInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShareNoteInfo?> {
            return arrayOfNulls(size)
        }
    }
}
