/*
 * Holds one recipe comment as Gson reads it from JSON through the SerializedName keys, with the
 * requesting user's digg state, optional nested replies and their cursor, and the author. It also
 * travels between Android components as a Parcelable. writeToParcel writes the fields, and the
 * Parcel constructor reads them back in the same order. CREATOR calls that constructor, and so do
 * nested replies. diggedByReqUser, nDiggs and text are vars, so they can be changed in place.
 */
package com.selrolix.dalsaren.ui.recipe.anew.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.model.user.User

data class RecipeCommentData(
    @SerializedName("child_comments")
    val childComments: List<RecipeCommentData>?,
    @SerializedName("child_comments_cursor")
    val childCommentsCursor: Cursor?,
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("digged_by_req_user")
    var diggedByReqUser: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("model_type")
    val modelType: Int,
    @SerializedName("n_child_comments")
    val nChildComments: Int,
    @SerializedName("n_diggs")
    var nDiggs: Int,
    @SerializedName("target_id")
    val targetId: String,
    @SerializedName("text")
    var text: String,
    @SerializedName("update_time")
    val updateTime: String,
    @SerializedName("user")
    val user: UserData,
    @SerializedName("parent_comment_id")
    val parentCommentId: String? = null,
    @SerializedName("mention_user")
    val mentionUser: User? = null
) : Parcelable {
    // Nullable values are preceded by an int presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ArrayList<RecipeCommentData>().apply {
            // The count comes from the size written by writeToParcel, and each reply is rebuilt
            // through CREATOR, so any depth of nesting round-trips. For example, flag 1 and count
            // 2 are followed by two full comment records.
            repeat(parcel.readInt()) { add(CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() != 0) Cursor.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcelableCreator<UserData>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readParcelable(RecipeCommentData::class.java.classLoader)
    )

    /**
     * The order here must match the Parcel constructor exactly. If one side is reordered or gains
     * a field, every later read shifts, and the !! reads can then throw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (childComments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childComments.size)
            for (comment in childComments) {
                // Elements carry no presence flag because the list holds only non-null comments.
                comment.writeToParcel(parcel, flags)
            }
        }
        if (childCommentsCursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            childCommentsCursor.writeToParcel(parcel, flags)
        }
        parcel.writeString(createTime)
        // The constructor reads this back as readInt() != 0.
        parcel.writeInt(if (diggedByReqUser) 1 else 0)
        parcel.writeString(id)
        parcel.writeInt(modelType)
        parcel.writeInt(nChildComments)
        parcel.writeInt(nDiggs)
        parcel.writeString(targetId)
        parcel.writeString(text)
        parcel.writeString(updateTime)
        // user is non-null, so it has no flag, and the constructor reads it with
        // parcelableCreator<UserData>.
        user.writeToParcel(parcel, flags)
        parcel.writeString(parentCommentId)
        // writeParcelable records null and the class itself, so no manual flag is needed, and
        // readParcelable reverses it.
        parcel.writeParcelable(mentionUser, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this object up by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<RecipeCommentData> {
        override fun createFromParcel(parcel: Parcel): RecipeCommentData {
            return RecipeCommentData(parcel)
        }

        override fun newArray(size: Int): Array<RecipeCommentData?> {
            return arrayOfNulls(size)
        }
    }
}
