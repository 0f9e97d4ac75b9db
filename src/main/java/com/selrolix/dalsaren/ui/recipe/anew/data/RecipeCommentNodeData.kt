/*
 * Holds one recipe comment, filled by Gson from the JSON keys in its annotations, and carries it
 * between Android components as a Parcelable. writeToParcel writes all fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in that same order, so the two methods must change
 * together. Lists are written as a count followed by their elements, the optional image as a 0/1
 * flag followed by its value, and the boolean as an int. Nested types write themselves and are
 * rebuilt through their own creators.
 */
package com.selrolix.dalsaren.ui.recipe.anew.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.model.use.UserData

/**
 * Gson does not enforce Kotlin nullability, so a key missing from the JSON can leave a
 * non-nullable field holding null at run time.
 */
data class RecipeCommentNodeData(
    @SerializedName("child_comments")
    val childComments: List<RecipeCommentData>,
    @SerializedName("child_comments_cursor")
    val childCommentsCursor: Cursor,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("digged_by_req_user")
    val diggedByReqUser: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: RemotePic?,
    @SerializedName("images")
    val images: List<RemotePic>,
    @SerializedName("model_type")
    val modelType: Int,
    @SerializedName("n_child_comments")
    val nChildComments: Int,
    @SerializedName("n_comments")
    val nComments: Int,
    @SerializedName("n_diggs")
    val nDiggs: Int,
    @SerializedName("n_views")
    val nViews: Int,
    @SerializedName("recipe_id")
    val recipeId: String,
    @SerializedName("recipe_name")
    val recipeName: String,
    @SerializedName("share_data")
    val shareData: ShareData,
    @SerializedName("target_id")
    val targetId: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("update_time")
    val updateTime: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("user")
    val user: UserData,
    @SerializedName("user_id")
    val userId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many records follow; an empty list writes
        // only 0.
        parcel.writeInt(childComments.size)
        childComments.forEach{element ->
            element.writeToParcel(parcel,flags)
        }
        childCommentsCursor.writeToParcel(parcel, flags)
        parcel.writeString(createTime)
        // Booleans go over as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (diggedByReqUser) 1 else 0)
        parcel.writeString(id)
        // presence flag for the optional image
        if (image == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            image.writeToParcel(parcel,flags)
        }
        parcel.writeInt(images.size)
        // The loop variable shadows the image property, so inside the loop it is each list
        // element, not the single optional image.
        for (image in images) {
            image.writeToParcel(parcel,flags)
        }
        parcel.writeInt(modelType)
        parcel.writeInt(nChildComments)
        parcel.writeInt(nComments)
        parcel.writeInt(nDiggs)
        parcel.writeInt(nViews)
        parcel.writeString(recipeId)
        parcel.writeString(recipeName)
        // ShareData and UserData write themselves here and are read back in createFromParcel
        // through parcelableCreator, at the same position in the sequence.
        shareData.writeToParcel(parcel, flags)
        parcel.writeString(targetId)
        parcel.writeString(text)
        parcel.writeString(updateTime)
        parcel.writeString(url)
        user.writeToParcel(parcel, flags)
        parcel.writeInt(userId)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it as the static creator field when it
     * unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<RecipeCommentNodeData> {
        override fun createFromParcel(parcel: Parcel): RecipeCommentNodeData {
            // Must match the count written first in writeToParcel; for example, a 2 here means two
            // RecipeCommentData records follow before the cursor.
            val size = parcel.readInt()
            val childCommentList = mutableListOf<RecipeCommentData>()
            for(i in 0 until size){
                childCommentList.add(RecipeCommentData.CREATOR.createFromParcel(parcel))
            }
            val childCommentsCursor = Cursor.CREATOR.createFromParcel(parcel)
            // The !! throws NullPointerException if a null string was written at this position.
            val createTime = parcel.readString()!!
            val diggedByReqUser = parcel.readInt() != 0
            val id = parcel.readString()!!
            var image : RemotePic? = null
            // Mirrors the 0/1 presence flag: a 0 leaves image null and consumes nothing more.
            if (parcel.readInt() != 0){
                image = RemotePic.CREATOR.createFromParcel(parcel)
            }
            val imageSize = parcel.readInt()
            val images = mutableListOf<RemotePic>()
            for(i in 0 until imageSize){
                images.add(RemotePic.CREATOR.createFromParcel(parcel))
            }
            val modelType = parcel.readInt()
            val nChildComments = parcel.readInt()
            val nComments = parcel.readInt()
            val nDiggs = parcel.readInt()
            val nViews = parcel.readInt()
            val recipeId = parcel.readString()!!
            val recipeName = parcel.readString()!!
            // parcelableCreator looks up the CREATOR of ShareData.
            val shareData = parcelableCreator<ShareData>().createFromParcel(parcel)
            val targetId = parcel.readString()!!
            val text = parcel.readString()!!
            val updateTime = parcel.readString()!!
            val url = parcel.readString()!!
            val user = parcelableCreator<UserData>().createFromParcel(parcel)
            val userId = parcel.readInt()
            // Arguments are positional, so their order must match the constructor parameters, not
            // the order the values were read in.
            return RecipeCommentNodeData(
                childCommentList,
                childCommentsCursor,
                createTime,
                diggedByReqUser,
                id, image,
                images,
                modelType,
                nChildComments,
                nComments,
                nDiggs,
                nViews,
                recipeId,
                recipeName,
                shareData,
                targetId,
                text,
                updateTime,
                url,
                user,
                userId
            )
        }

        /**
         * Returns an array of nulls for Android to fill when it unparcels an array of this type.
         */
        override fun newArray(size: Int): Array<RecipeCommentNodeData?> {
            return arrayOfNulls(size)
        }
    }
}
