/*
 * Payload for a digg notification on a recipe comment: the comment, a sample of users who digged,
 * the digg count and the recipe.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.RecipeComment
import com.selrolix.dalsaren.model.user.User

/**
 * The comment is read from the "reply_comment" key, and the count is stored in diggs rather than
 * nDiggs.
 */
data class RecipeCommentDiggedNotificationContent(
    @SerializedName("reply_comment")
    val repliedComment: RecipeComment,
    @SerializedName("sample_digged_users")
    val sampleDiggedUsers: List<User>,
    @SerializedName("n_diggs")
    val diggs: Int,
    @SerializedName("recipe")
    val recipe: ApiRecipe
): NotificationContent()
