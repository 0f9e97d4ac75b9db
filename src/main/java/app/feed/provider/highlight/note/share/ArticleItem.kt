/*
 * Serves as a callback for a rendered note bitmap. Inside a launch on the fragment, it clears the
 * view model's loading flag, builds share data from the note, the bitmap and the text, and opens
 * the share screen with that data.
 */
package app.feed.provider.highlight.note.share

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk
import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import android.graphics.Bitmap
import com.selrolix.dalsaren.ui.base.ShareActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

class ArticleItem(
    val fragment: NoteFragment,
    val item: NoteModel,
    val text: String
) : (Bitmap) -> Unit {
    override fun invoke(noteBt: Bitmap) {
        fragment.launch(Kkkkkkkkkkkkkkk.AP()) {
            fragment.viewModel.loadingState.value = false
            val context = fragment.requireContext()
            // Builds the share payload from the note bitmap before opening the share screen
            val shareData = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Kkkkkkkkkkkkkkk.AP()) {
                fragment.viewModel.createShareData(item, noteBt, text)
            }
            // The intent carries shareData, so it can only be built after the block above has
            // produced it.
            fragment.startActivity(ShareActivity.newIntent(context, shareData))
        }
    }
}
