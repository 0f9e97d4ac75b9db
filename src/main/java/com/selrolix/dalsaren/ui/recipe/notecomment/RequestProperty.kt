/*
 * A property reference to NoteCommentState.request. Its get casts the receiver to NoteCommentState
 * and returns that Async value.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import kotlin.jvm.internal.PropertyReference1Impl

object RequestProperty : PropertyReference1Impl(
    NoteCommentState::class, "request",
    "getRequest()Lcom/airbnb/mvrx/Async;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NoteCommentState).request
    }
}
