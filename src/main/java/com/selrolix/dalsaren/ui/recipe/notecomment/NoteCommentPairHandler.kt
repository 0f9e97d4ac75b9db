/*
 * A function object that takes a comment paired with an Int and passes it to handlePair, which
 * does nothing.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

/** 接收评论及其位置，不做任何处理 */
object NoteCommentPairHandler : (Pair<NoteCommentItem.NoteComment, Int>) -> Unit {
    override fun invoke(pair: Pair<NoteCommentItem.NoteComment, Int>) {
        handlePair(pair)
    }

    fun handlePair(pair: Pair<NoteCommentItem.NoteComment, Int>) {

    }
}
