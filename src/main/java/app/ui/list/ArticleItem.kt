/*
 * Shares a DraroDor note for a DraroDorShareDialog as a suspending callback. If the owner cannot
 * show a dialog, it shares the note and recipe directly. Otherwise it opens a ShareNoteDialog
 * under the owner's child fragment manager.
 */
package app.ui.list

import app.ui.dialog.show
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.ui.base.ShareNoteDialog
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog
import kotlinx.coroutines.CoroutineScope

class ArticleItem(private val owner: DraroDorShareDialog, private val note: DraroDor, private val recipe: ApiRecipe?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The recipe may be null and is passed through unchanged to shareDraroDor.
        if (!owner.canShowDialog()) {
            owner.shareDraroDor(note, recipe)
        } else {
            val shareNoteDialog = ShareNoteDialog.newInstance(BooleanIgnoringAction(note))
            shareNoteDialog.setOnGetBitmap(DeleteCommentHandler(this))
            shareNoteDialog.show(owner.getChildFragmentManager())
        }
    }
}
