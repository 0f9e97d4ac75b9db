/*
 * Exposes NoteCommentState's childCommentRequest as a Kotlin property reference. Its get casts the
 * receiver to NoteCommentState and returns that Async field.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import kotlin.jvm.internal.PropertyReference1Impl

object ChildCommentRequestProperty : PropertyReference1Impl(
    NoteCommentState::class, "childCommentRequest",
    "getChildCommentRequest()Lcom/airbnb/mvrx/Async;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NoteCommentState).childCommentRequest
    }
}
