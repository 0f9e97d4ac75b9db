/*
 * Payload for a reply to a note comment: the reply, the replying user, the note and a recipe, each
 * filled from a snake_case JSON key.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

/**
 * Unlike DraroDorDiggedNotificationContent, recipe is non-null here.
 */
data class NoteCommentReplyNotificationContent(
    @SerializedName("reply_comment")
    val replyComment: NoteComment,
    @SerializedName("reply_user")
    val replyUser: User,
    @SerializedName("note")
    val note: DraroDor,
    @SerializedName("recipe")
    val recipe: ApiRecipe
): NotificationContent()
