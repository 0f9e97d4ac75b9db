/*
 * Holds one recipe note as decoded from JSON, with each field bound to its snake_case key through
 * Gson's SerializedName. The like flag and the like and comment counts are var, so they can be
 * changed on the object itself.
 */
package com.selrolix.dalsaren.ui.recipe.anew.data

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.model.use.UserData

/**
 * The last two parameters have computed defaults. The width/height ratio divides an Int by a
 * Float, so 800 by 600 gives about 1.33 rather than 1. Image URLs keep the order and size of the
 * images list, with a null entry giving an empty string and a null list giving an empty list.
 */
data class DraroDorData(
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("digged_by_req_user")
    var diggedByReqUser: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: RemotePic?,
    @SerializedName("images")
    val images: List<RemotePic?>?,
    @SerializedName("model_type")
    val modelType: Int,
    @SerializedName("n_comments")
    var nComments: Int,
    @SerializedName("n_diggs")
    var nDiggs: Int,
    @SerializedName("n_views")
    val nViews: Int,
    @SerializedName("recipe_id")
    val recipeId: String,
    @SerializedName("recipe_name")
    val recipeName: String,
    @SerializedName("share_data")
    val shareData: ShareData?,
    @SerializedName("text")
    val text: String,
    @SerializedName("update_time")
    val updateTime: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("user")
    val user: UserData,
    @SerializedName("user_id")
    val userId: Int,
    // Width / height ratio of the cover image
    var noteImageWhScale: Float = (image?.picOriginalWidth ?: 0) / (image?.picOriginalHeight ?: 0).toFloat(),
    // Medium-resolution URLs of the note images
    var noteImages: List<String> = images?.map { it?.mediumRes ?: "" } ?: emptyList()
)
