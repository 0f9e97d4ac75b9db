/*
 * Holds one note-comment-liked notification: the reported like count, the likers, an optional
 * recipe and the note.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

class NotificationNoteCommentDiggedItem(
    val diggs: Int,
    val diggedUsers: List<User>,
    val apiRecipe: ApiRecipe?,
    val note: DraroDor
) : NotificationAdapterItem()
