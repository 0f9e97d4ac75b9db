/*
 * Describes one recipe comment as Gson reads it from JSON, mapping snake_case keys onto
 * properties. The type nests in both directions: a comment may embed its parent as a full object,
 * and its replies as a list plus a Cursor for fetching more. The nullable fields cover keys that
 * may be absent or null.
 */
package com.selrolix.dalsaren.model.recipe

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.model.user.User

/**
 * Gson fills properties by reflection, so a missing key can leave even a non-null property null at
 * runtime.
 */
data class RecipeComment(
    @SerializedName(value = "create_time")
    val createTime: String,

    @SerializedName(value = "update_time")
    val updateTime: String,

    @SerializedName(value = "id")
    val id: String,

    @SerializedName(value = "parent_comment")
    val parentComment: RecipeComment?,

    @SerializedName(value = "recipe_id")
    val recipeId: String,

    @SerializedName(value = "user_id")
    val userId: String,

    @SerializedName(value = "text")
    val text: String,

    @SerializedName(value = "user")
    val user: UserData,

    @SerializedName(value = "n_diggs")
    val diggs: Int,

    @SerializedName(value = "digged_by_req_user")
    val diggedByMyself: Boolean,

    @SerializedName(value = "child_comments")
    val children: List<RecipeComment>?,

    @SerializedName(value = "child_comments_cursor")
    val childCursor: Cursor?,

    @SerializedName(value = "mention_user")
    val mentionUser: User?,

    @SerializedName(value = "parent_comment_id")
    val parentCommentId: String?
)
