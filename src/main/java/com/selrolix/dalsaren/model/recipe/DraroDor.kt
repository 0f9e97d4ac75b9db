/*
 * Models a recipe note that Gson fills from the serialized JSON names, and passes it between
 * Android components through a hand-written Parcelable. Two mapper methods turn the note into UI
 * data classes. Both convert the Int ids to strings and replace nulls with defaults. writeToParcel
 * and CREATOR.createFromParcel share one fixed field order, which is the constructor's parameter
 * order. Nullable objects and lists carry a presence flag, and lists also carry a size, so any
 * field change must be made in both methods at once.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import kotlinx.parcelize.parcelableCreator

data class DraroDor(
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("digged_by_req_user")
    var diggedByReqUser: Boolean,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: RemotePic?,
    @SerializedName("n_views")
    val nViews: Int,
    @SerializedName("images")
    val images: List<RemotePic>?,
    @SerializedName("n_diggs")
    var nDiggs: Int,
    @SerializedName("recipe_id")
    val recipeId: Int,
    @SerializedName("recipe_name")
    val recipeName: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("update_time")
    val updateTime: String,
    @SerializedName("user")
    val user: NoteUser?,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("n_comments")
    val comments: Int,
    @SerializedName("share_data")
    val shareData: ShareData?,
    val url: String,
    @SerializedName("comments")
    val commentsTexts: List<NoteComment>?
) : Parcelable {

    /**
     * Maps to DraroDorData. Null recipeName or text become "", and images stays nullable. A
     * missing user becomes a UserData with id and name "" and both flags false, and its url is
     * always null. commentsTexts is not carried over. For example, id 42 and recipeId 7 become
     * "42" and "7".
     */
    fun fromRecipeNotreData() = DraroDorData(
        createTime = createTime,
        diggedByReqUser = diggedByReqUser,
        id = id.toString(),
        image = image,
        images = images,
        modelType = 1,
        nComments = comments,
        nDiggs = nDiggs,
        nViews = nViews,
        recipeId = recipeId.toString(),
        recipeName = recipeName ?: "",
        shareData = shareData,
        text = text ?: "",
        updateTime = updateTime,
        url = url,
        user = UserData(
            followedByReqUser = user?.followedByReqUser ?: false,
            id = user?.id ?: "",
            image = user?.image,
            isPrime = user?.isPrime ?: false,
            name = user?.name ?: "",
            url = null
        ),
        userId = userId
    )

    /**
     * Builds a node with no loaded replies and a fresh Cursor. Null images become an empty list
     * and null shareData becomes ShareData("", ""). The target is the note's recipe.
     */
    fun fromRecipeCommentNodeData() = RecipeCommentNodeData(
        childComments = emptyList(),
        childCommentsCursor = Cursor(),
        createTime = createTime,
        diggedByReqUser = diggedByReqUser,
        id = id.toString(),
        image = image,
        images = images ?: emptyList(),
        modelType = 1,
        0,
        nComments = comments,
        nDiggs = nDiggs,
        nViews = nViews,
        recipeId = recipeId.toString(),
        recipeName = recipeName ?: "",
        shareData = shareData ?: ShareData("", ""),
        targetId = recipeId.toString(),
        text = text ?: "",

        updateTime = updateTime,
        url = url,
        user = UserData(
            followedByReqUser = user?.followedByReqUser ?: false,
            id = user?.id ?: "",
            image = user?.image,
            isPrime = user?.isPrime ?: false,
            name = user?.name ?: "",
            url = null
        ),
        userId = userId
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Writes fields in constructor order. A null images list writes only 0. A list of two pictures
     * writes 1, then 2, then each picture in turn.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        // The Boolean is stored as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (diggedByReqUser) 1 else 0)
        parcel.writeInt(id)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeInt(nViews)
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read.
            parcel.writeInt(images.size)
            for (pic in images) {
                pic.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(nDiggs)
        parcel.writeInt(recipeId)
        // writeString stores null itself, so these nullable strings need no presence flag.
        parcel.writeString(recipeName)
        parcel.writeString(text)
        parcel.writeString(updateTime)
        // writeParcelable also records the class, which is why the reader passes a class loader to
        // readParcelable.
        parcel.writeParcelable(user, flags)
        parcel.writeInt(userId)
        parcel.writeInt(comments)
        if (shareData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Read back through the parcelize creator for ShareData, which must match this
            // writer's layout.
            shareData.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        if (commentsTexts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commentsTexts.size)
            for (comment in commentsTexts) {
                comment.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DraroDor> {
            // Reads the values positionally in the order writeToParcel wrote them. The !! on
            // createTime, updateTime and url throws if null was stored in those slots.
            override fun createFromParcel(parcel: Parcel): DraroDor {
                return DraroDor(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else RemotePic.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else ArrayList<RemotePic>().apply {
                        // The range bound is evaluated once, so the count is read once before any
                        // element.
                        for (i in 0 until parcel.readInt()) {
                            add(RemotePic.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readParcelable(DraroDor::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcelableCreator<ShareData>().createFromParcel(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else ArrayList<NoteComment>().apply {
                        for (i in 0 until parcel.readInt()) {
                            add(NoteComment.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            // Returns an array of nulls, as the Parcelable.Creator contract expects.
            override fun newArray(size: Int): Array<DraroDor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
