/*
 * Carries the data for one note-comment-reply notification row: the replying user, the note, the
 * reply comment and the related recipe.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

class NotificationNoteCommentReplyedItem(
    val replyUser: User,
    val note: DraroDor,
    val replyComment: NoteComment,
    val recipe: ApiRecipe
) : NotificationAdapterItem()
