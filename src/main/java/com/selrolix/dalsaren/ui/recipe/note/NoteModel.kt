/*
 * Carries the display data of one recipe note and moves it between Android components through a
 * Parcel. Parcel stores no field names, so writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order and with the same types. Booleans travel as the ints 1 or 0, and
 * commentTexts travels as a count followed by that many serialized pairs. fromDraroDor builds an
 * instance from a DraroDor and fills missing data with defaults.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.model.recipe.DraroDor

/**
 * The Kotlin defaults on isVip, showFollow, darkMode, recipeWatchType, noteSquareImage and
 * commentTexts apply only to direct construction, because the parcel path passes every field
 * explicitly.
 */
data class NoteModel(
    val noteId: String?,
    val userName: String?,
    val noteImage: String?,
    val noteImageWhScale: Float,
    val userImage: String?,
    val userId: String?,
    val recipeName: String?,
    val recipeId: String?,
    val text: String?,
    val performDiggAnim: Boolean,
    val digg: Boolean,
    val diggs: Int,
    val isNoteExpand: Boolean,
    val comments: Int,
    val createTime: String?,
    val followed: Boolean,
    val url: String?,
    val wxAppId: String?,
    val wxPath: String?,
    val isVip: Boolean = false,
    val noteImageList: List<String>?,
    val showFollow: Boolean = true,
    val darkMode: Long = Long.MIN_VALUE,
    val recipeWatchType: Int = -1,
    val noteSquareImage: String? = "",
    val commentTexts: List<Pair<String, String>> = emptyList()
) : BaseNoteModel(), Parcelable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a write here needs the same change in createFromParcel, or
     * every later read gets the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noteId)
        parcel.writeString(userName)
        parcel.writeString(noteImage)
        parcel.writeFloat(noteImageWhScale)
        parcel.writeString(userImage)
        parcel.writeString(userId)
        parcel.writeString(recipeName)
        parcel.writeString(recipeId)
        parcel.writeString(text)
        parcel.writeInt(if (performDiggAnim) 1 else 0)
        parcel.writeInt(if (digg) 1 else 0)
        parcel.writeInt(diggs)
        parcel.writeInt(if (isNoteExpand) 1 else 0)
        parcel.writeInt(comments)
        parcel.writeString(createTime)
        parcel.writeInt(if (followed) 1 else 0)
        parcel.writeString(url)
        parcel.writeString(wxAppId)
        parcel.writeString(wxPath)
        parcel.writeInt(if (isVip) 1 else 0)
        // A null list is written as null, and createStringArrayList reads it back as null rather
        // than as an empty list.
        parcel.writeStringList(noteImageList)
        parcel.writeInt(if (showFollow) 1 else 0)
        parcel.writeLong(darkMode)
        parcel.writeInt(recipeWatchType)
        parcel.writeString(noteSquareImage)
        // The size comes first so the reader knows how many pairs follow, and an empty list writes
        // only 0. Each Pair goes through Java serialization, which works because Kotlin's Pair
        // implements Serializable.
        parcel.writeInt(commentTexts.size)
        for (commentPair in commentTexts) {
            parcel.writeSerializable(commentPair)
        }
    }

    class Creator : Parcelable.Creator<NoteModel> {
        /**
         * Any nonzero int read back becomes true, mirroring the 1 or 0 that writeToParcel writes.
         */
        override fun createFromParcel(parcel: Parcel): NoteModel {
            // Arguments are evaluated left to right, and MutableList runs its initializer once per
            // index in order, so values are read back in the sequence they were written.
            return NoteModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                MutableList(parcel.readInt()) { parcel.readSerializable() as Pair<String, String> }
            )
        }

        /**
         * Lets the framework allocate typed arrays, with every slot starting null.
         */
        override fun newArray(size: Int): Array<NoteModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteModel> = Creator()

        /**
         * Missing user, image or share data becomes "" or false. A missing user id becomes "0".
         * The image scale is width over height, so an 800×600 picture gives about 1.33; without
         * an image or its height it is 1.
         */
        fun fromDraroDor(note: DraroDor): NoteModel {
            // A zero height makes the division give infinity or NaN, which takeIf rejects.
            // performDiggAnim and isNoteExpand always start false, and showFollow, darkMode and
            // recipeWatchType keep their defaults. Null entries in images become "".
            return NoteModel(
                noteId = "${note.id}",
                userName = note.user?.name ?: "",
                noteImage = note.image?.smallRes ?: "",
                noteImageWhScale = ((note.image?.picOriginalWidth?.toFloat() ?: 0f) / (note.image?.picOriginalHeight ?: 0)).takeIf { it.isFinite() } ?: 1f,
                userImage = note.user?.image?.microRes ?: "",
                userId = (note.user?.id ?: 0).toString(),
                recipeName = note.recipeName ?: "",
                recipeId = "${note.recipeId}",
                text = note.text ?: "",
                performDiggAnim = false,
                digg = note.diggedByReqUser,
                diggs = note.nDiggs,
                isNoteExpand = false,
                comments = note.comments,
                createTime = note.createTime,
                followed = note.user?.followedByReqUser ?: false,
                url = note.url,
                wxAppId = note.shareData?.weappId ?: "",
                wxPath = note.shareData?.weappPagePath ?: "",
                isVip = note.user?.isPrime ?: false,
                noteImageList = note.images?.map { it?.mediumRes ?: "" } ?: emptyList(),
                noteSquareImage = note.image?.squareSmallRes ?: "",
                commentTexts = note.commentsTexts?.map { Pair(it.user?.name ?: "", it.text) } ?: emptyList()
            )
        }
    }
}
