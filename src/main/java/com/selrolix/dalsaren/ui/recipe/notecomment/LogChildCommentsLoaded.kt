/*
 * Handles the result of loading child comments by logging, under the NoteCommentDialog tag, how
 * many comments the first element of the pair holds.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import com.selrolix.dalsaren.util.LCLogger
import kotlin.Pair

object LogChildCommentsLoaded : (Pair<List<NoteCommentItem.NoteComment>, String>) -> Unit {
    override fun invoke(result: Pair<List<NoteCommentItem.NoteComment>, String>) {
        LCLogger.log(
            "NoteCommentDialog", "加载子评论成功-- " + result.first.size + "条"
        )
    }
}
