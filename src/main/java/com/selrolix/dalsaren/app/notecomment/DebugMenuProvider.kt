package com.selrolix.dalsaren.app.notecomment

import com.selrolix.dalsaren.common.ui.comment.CommentHintManager
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DebugMenuProvider(
    private val fragment: NoteCommentFragment
){
 /**
  * Suspends until the avatar lookup returns; setCommentHint then runs back on the caller's
  * dispatcher, not the IO pool.
  */
 suspend operator  fun invoke(){
      val hintManager = CommentHintManager.get()
     // the current user's avatar is read from the database off the main thread
     hintManager.setCommentHint(withContext(Dispatchers.IO) { ClearHistoryLambda().invoke() },NoteCommentFragment.setCommentHintOf(fragment))

 }

}
