package unnamed

import android.view.View
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NoteUseCase

/**
 * Child-view clicks on the note list of NoteFragment. The fold views open or close the note's
 * comments; the row itself, or its
 * "做过ㆍ <recipe>" tag (tv_did_cook_tips), opens the note's recipe, and only then is onOpened called.
 */
object NoteChildClickHandler {
    fun onChildClick(fragment: NoteFragment, view: View, position: Int, onOpened: () -> Unit) {
        val item = fragment.adapter.getItemOrNull(position) ?: return
        when (view.id) {
            R.id.tv_title_fold,
            R.id.tv_fold,
            R.id.v_fold_click,
            R.id.v_fold_x,
            R.id.tv_fold_change -> fragment.adapter.expandOrCollapse(position)
            R.id.layout_all,
            R.id.root,
            R.id.clickView,
            R.id.tv_did_cook_tips -> {
                if (item is ParentNoteNode) {
                    NoteUseCase().onClickNoteRecipeName(item, fragment.requireContext(), "note_list")
                    onOpened()
                }
            }
        }
    }
}
