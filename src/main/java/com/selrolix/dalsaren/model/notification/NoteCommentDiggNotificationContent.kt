/*
 * Describes diggs on a comment under a DraroDor entry: the entry, the comment, its recipe, a digg
 * count and users who digged it.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

data class NoteCommentDiggNotificationContent(@SerializedName("note") val note: DraroDor,
                                              @SerializedName("n_diggs") val diggs: Int,
                                              @SerializedName("note_comment") val noteComment: NoteComment,
                                              @SerializedName("sample_digged_users") val commentUser: List<User>,
                                              @SerializedName("recipe") val recipe: ApiRecipe
) : NotificationContent()
