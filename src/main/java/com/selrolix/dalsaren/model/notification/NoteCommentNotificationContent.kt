/*
 * Describes one comment on a DraroDor entry, with the comment, its recipe and the single user who
 * wrote it.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

data class NoteCommentNotificationContent(@SerializedName("note") val note: DraroDor,
                                          @SerializedName("note_comment") val noteComment: NoteComment,
                                          @SerializedName("comment_user") val commentUser: User,
                                          @SerializedName("recipe") val recipe: ApiRecipe)
: NotificationContent()
