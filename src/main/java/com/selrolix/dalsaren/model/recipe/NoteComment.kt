/*
 * Models one comment on a recipe as Gson maps it from JSON, and copies it through an Android
 * Parcel by hand. writeToParcel and CREATOR.createFromParcel must visit the fields in exactly the
 * same order, since a Parcel carries no field names. Nested comments (a parent and a list of
 * children) are written inline by recursive calls. An int flag comes before each nullable nested
 * value so the reader knows whether to recurse.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.user.User

data class NoteComment(
    @SerializedName("target_id")
    val targetId: String,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("update_time")
    val updateTime: String,
    @SerializedName("id")
    val id: String,

    @SerializedName("recipe_id")
    val recipeId: String?,
    @SerializedName("parent_comment")
    val parentComment: NoteComment?,
    @SerializedName("parent_comment_id")
    val parentCommentId: String?,
    @SerializedName("text")
    val text: String,
    @SerializedName("user")
    val user: User?,
    @SerializedName("n_diggs")
    var diggs: Int,
    @SerializedName("n_comments")
    val comments: Int,
    @SerializedName("digged_by_req_user")
    var diggedByMyself: Boolean,

    @SerializedName("child_comments")
    val children: List<NoteComment>?,
    @SerializedName("child_comments_cursor")
    val childCursor: Cursor?,

    @SerializedName("mention_user")
    val mentionUser: User?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetId)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(id)

        parcel.writeString(recipeId)
        // Flag 0 means no parent; flag 1 is followed by the parent's whole field sequence. Its own
        // parent and children may follow in turn.
        if (parentComment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parentComment.writeToParcel(parcel, flags)
        }
        parcel.writeString(parentCommentId)
        parcel.writeString(text)
        // writeParcelable records the concrete class as well as the data, which is why the reader
        // passes a class loader to readParcelable.
        parcel.writeParcelable(user, flags)
        parcel.writeInt(diggs)
        parcel.writeInt(comments)
        // The reader treats any nonzero int as true, so 1 and 0 round-trip exactly.
        parcel.writeInt(if (diggedByMyself) 1 else 0)

        // Null and empty lists stay distinct. Null writes a single 0, while an empty list writes 1
        // then a size of 0. Two children write 1, 2, then each child's fields in list order.
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (c in children) {
                c.writeToParcel(parcel, flags)
            }
        }
        if (childCursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written without a class name, so the reader must call Cursor.CREATOR directly rather
            // than readParcelable.
            childCursor.writeToParcel(parcel, flags)
        }

        parcel.writeParcelable(mentionUser, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteComment> = object : Parcelable.Creator<NoteComment> {
            override fun createFromParcel(source: Parcel): NoteComment {
                // These four were written from non-null properties, so !! holds for any parcel
                // produced by writeToParcel above.
                val targetId = source.readString()!!
                val createTime = source.readString()!!
                val updateTime = source.readString()!!
                val id = source.readString()!!

                val recipeId = source.readString()
                var parentComment: NoteComment? = null
                if (source.readInt() != 0) {
                    // The recursive read consumes the parent's bytes before this comment's next
                    // field, mirroring the nested write.
                    parentComment = createFromParcel(source)
                }
                val parentCommentId = source.readString()
                val text = source.readString()!!
                val user = source.readParcelable<User>(NoteComment::class.java.classLoader)
                val diggs = source.readInt()
                val comments = source.readInt()
                val diggedByMyself = source.readInt() != 0
                var children: ArrayList<NoteComment>? = null
                if (source.readInt() != 0) {
                    children = ArrayList()
                    val size = source.readInt()
                    // The loop reads exactly the count that was written, keeping the read position
                    // aligned for childCursor and mentionUser.
                    for (i in 0 until size) {
                        children.add(createFromParcel(source))
                    }
                }
                var childCursor: Cursor? = null
                if (source.readInt() != 0) {
                    childCursor = Cursor.CREATOR.createFromParcel(source)
                }
                val mentionUser = source.readParcelable<User>(NoteComment::class.java.classLoader)
                return NoteComment(
                    targetId,
                    createTime,
                    updateTime,
                    id,
                    recipeId,
                    parentComment,
                    parentCommentId,
                    text,
                    user,
                    diggs,
                    comments,
                    diggedByMyself,
                    children,
                    childCursor,
                    mentionUser
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<NoteComment>(size)
        }
    }
}
