/*
 * Holds one note's display data as a Parcelable value, built from a DraroDor by from() and carried
 * between components through writeToParcel and CREATOR.createFromParcel. Parcel stores values by
 * position with no field names, so the writer and the reader must handle fields in exactly the
 * same order and with the same types. Booleans travel as ints 1 or 0, comment pairs as a count
 * followed by serialized pairs, and each nullable RemotePic value sits behind a 0 or 1 presence
 * flag. performDiggAnim, digg and diggs are var, so a shown note's like state can change in place
 * while every other field stays fixed.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.model.RemotePic

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, including the
 * mutable like fields.
 */
data class NoteModel(
    val noteId: String,
    val userName: String,
    val noteImage: String,
    val noteImageWhScale: Float,
    val userImage: String,
    val userId: String,
    val recipeName: String,
    val recipeId: String,
    val text: String,
    var performDiggAnim: Boolean, //是否执行本地点赞的动画
    var digg: Boolean,
    var diggs: Int,
    val isNoteExpand: Boolean,
    val comments: Int,
    val createTime: String,
    val followed: Boolean,
    val url: String,
    val wxAppId: String, // 微信appId
    val wxPath: String, // 微信page path
    val isVip: Boolean = false, // 会员
    val noteImageList: List<String>,
    val showFollow: Boolean = true, //是否显示关注按钮
    val darkMode: Long = Long.MIN_VALUE,
    val recipeWatchType: Int = -1,
    val noteSquareImage: String = "",
    val commentTexts: List<Pair<String,String>> = emptyList(),
    val noteImageNew: RemotePic? = null,
    val noteImageNews: List<RemotePic>? = null,
    val nViews: Int = 0

): BaseNoteModel(), Parcelable {
    companion object {
        /**
         * Replaces each missing value with a neutral default: strings become "", a missing user id
         * becomes "0" and a missing list becomes empty. Null entries inside images become "". The
         * aspect scale is width over height, so an 800 by 600 original gives about 1.333.
         */
        fun from(note: DraroDor): NoteModel {
            // With no image or no height, noteImageWhScale is 1.
            return NoteModel(
                noteId = note.id.toString(),
                userName = note.user?.name ?: "",
                noteImage = note.image?.smallRes ?: "",
                noteImageWhScale = ((note.image?.picOriginalWidth?.toFloat() ?: 0f) / (note.image?.picOriginalHeight?.toFloat() ?:0f)).takeIf { it.isFinite() } ?: 1f,
                userImage = note.user?.image?.microRes ?: "",
                userId = (note.user?.id ?: 0).toString(),
                recipeName = note.recipeName ?: "",
                recipeId = note.recipeId.toString(),
                text = note.text ?: "",
                diggs = note.nDiggs,
                comments = note.comments,
                digg = note.diggedByReqUser,
                createTime = note.createTime,
                followed = note.user?.followedByReqUser ?: false,
                performDiggAnim = false,
                isNoteExpand = false,
                url = note.url,
                wxAppId = note.shareData?.weappId ?: "",
                wxPath = note.shareData?.weappPagePath ?: "",
                isVip = note.user?.isPrime ?: false,
                noteImageList = note.images?.mapTo(ArrayList(10)) { it?.mediumRes ?: "" } ?: emptyList(),
                noteSquareImage = note.image?.squareSmallRes ?: "",
                commentTexts = note.commentsTexts?.mapTo(ArrayList(10)){ Pair(it.user?.name ?: "",it.text) }?: emptyList(),
                noteImageNew = note.image,
                noteImageNews = note.images,
                nViews = note.nViews
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteModel>{
            override fun createFromParcel(parcel: Parcel): NoteModel {
                // Arguments are read positionally in constructor order, which must match the write
                // order in writeToParcel. A null string read back becomes "", and a null string
                // list becomes an empty list.
                return NoteModel(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readFloat(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readInt().let { len->
                        ArrayList<Pair<String,String>>(len).apply {
                            // Reads exactly the number of pairs given by the count written before
                            // them. Each Pair is restored through Java serialization and cast
                            // without a check.
                            repeat(len){
                                add(parcel.readSerializable() as Pair<String, String>)
                            }
                        }
                    },
                    if(parcel.readInt() == 0) null else RemotePic.CREATOR.createFromParcel(parcel),
                    if(parcel.readInt() == 0) null else parcel.readInt().let {len->
                        ArrayList<RemotePic>(len).apply {
                            // This count is present only when the preceding flag was non-zero,
                            // matching the writer's layout.
                            repeat(len){
                                add(RemotePic.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<NoteModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field that is added, removed or moved here has to change in the same place in
     * createFromParcel, or every later value is read from the wrong offset.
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
        parcel.writeStringList(noteImageList)
        parcel.writeInt(if(showFollow) 1 else 0)
        parcel.writeLong(darkMode)
        parcel.writeInt(recipeWatchType)
        parcel.writeString(noteSquareImage)
        // The size goes first so the reader knows how many serialized pairs follow.
        parcel.writeInt(commentTexts.size)
        commentTexts.forEach { parcel.writeSerializable(it) }
        // Writes flag 1 and then the picture's own parcel data, which the reader rebuilds with
        // RemotePic.CREATOR. Writes flag 0 and nothing else when there is no picture.
        if(noteImageNew == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            noteImageNew.writeToParcel(parcel,flags)
        }
        // A null list and an empty list stay distinct: null writes only 0, while empty writes 1
        // and a size of 0.
        if(noteImageNews == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(noteImageNews.size)
            noteImageNews.forEach { it.writeToParcel(parcel,flags) }
        }
        // nViews is written last, matching the final readInt in createFromParcel.
        parcel.writeInt(nViews)
    }
}
