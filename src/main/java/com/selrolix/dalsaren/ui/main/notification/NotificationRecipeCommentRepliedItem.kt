/*
 * Holds one comment-reply notification row: the replier, the optional recipe cover, the reply
 * comment, the recipe id used for navigation and the watch type used for tracking.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.recipe.RecipeComment
import com.selrolix.dalsaren.model.user.User

class NotificationRecipeCommentRepliedItem(
        val replyUser: User,
        val recipeImage: RemotePic?,
        // Reply Comment, ie. comment currently
        val replyComment: RecipeComment,
        // Commented recipe
        val recipeId: String,
        val watchType: Int
) : NotificationAdapterItem()
