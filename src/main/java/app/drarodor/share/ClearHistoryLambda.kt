/*
 * Builds a coroutine block that fetches the detail for the dialog's note id and, when one is
 * found, binds it on the main thread; a null result ends the block untouched.
 */
package app.drarodor.share

import app.common.repository.NoteRepository
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHistoryLambda(internal val dialog: DraroDorShareDialog) {
    fun create(): suspend CoroutineScope.() -> Unit = load@{
      val detailContent = NoteRepository.instance.fetchNoteDetail(dialog.requireArgs().noteId) ?: return@load
      withContext(Dispatchers.Main) {
        ClearHistoryAction(detailContent, this@ClearHistoryLambda)()
      }
    }
}
