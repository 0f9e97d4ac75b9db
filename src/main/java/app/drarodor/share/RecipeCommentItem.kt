/*
 * Submits the current input as a note for this recipe, with the selected picture's ident if any.
 * It posts the outcome to noteEvent, then clears the input on the main thread when it was not
 * blank.
 */
package app.drarodor.share

import app.note.delete.NoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun DraroDorViewModel.submitNote(scope: CoroutineScope) {
    val (note, errorMsg) = NoteRepository.getInstance()
        .submit(recipeId, selectPic.value?.picIdent, input)
    // A null note posts an empty id string; the error message is forwarded either way.
    if (note != null) {
        noteEvent.postValue(Pair(note.id.toString(), errorMsg))
    } else {
        noteEvent.postValue(Pair("", errorMsg))
    }

    withContext(Dispatchers.AP()) {
        if (input.isNotBlank()) {
            scope.launch(Dispatchers.Main) {
                // The clearInput flag is true only while reset() runs.
                clearInput = true
                reset()
                clearInput = false
            }

        }
    }
}
