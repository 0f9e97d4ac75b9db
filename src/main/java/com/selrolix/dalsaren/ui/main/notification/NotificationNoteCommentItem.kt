/*
 * Holds one note-comment notification as read-only properties: a user, the note, the note comment
 * and a required recipe.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

class NotificationNoteCommentItem(
    val user: User,
    val note: DraroDor,
    val noteComment: NoteComment,
    val recipe: ApiRecipe
) : NotificationAdapterItem()
