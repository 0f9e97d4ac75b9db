package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.RecipeComment
import com.selrolix.dalsaren.model.user.User

/**
 * Unlike DraroDorDiggedNotificationContent, recipe is non-null here; the "reply_comment" key
 * fills repliedComment.
 */
data class RecipeCommentRepliedNotificationContent(
    @SerializedName("reply_comment")
    val repliedComment: RecipeComment,
    @SerializedName("reply_user")
    val replyUser: User,
    @SerializedName("recipe")
    val recipe: ApiRecipe,
): NotificationContent()
