/*
 * Shows confirmation, navigation and input UI for note and comment rows and passes confirmed
 * actions to a shared NodeCommentViewModel. Both delete methods open a dialog and call
 * viewModel.deleteComment only when the button at index 0 is chosen; deleteNote then also runs an
 * optional callback. Tapping a note's recipe name opens the recipe video screen and records a
 * tracking event. showCommentInputFragment opens the comment input dialog bound to the view model.
 */
package com.selrolix.dalsaren.ui.recipe.anew.usecase

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.selrolix.dalsaren.common.show
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.main.noteplaza.follow.dialog.DeleteNoteDialog
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.dialog.DeleteCommentDialog
import com.selrolix.dalsaren.ui.recipe.anew.dialog.InPutCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil

class NoteUseCase {
    /**
     * A baseNode that is not a BaseNode, including null, returns before any dialog appears. Any
     * button dismisses the dialog, but only index 0 deletes, using the position and node captured
     * here.
     */
    fun deleteComment(baseNode: Any?, position: Int, viewModel: NodeCommentViewModel, childFragmentManager: FragmentManager ) {
        val childNode = baseNode as? BaseNode ?: return
        DeleteCommentDialog().apply {
            onClickListener = DialogInterface.OnClickListener { dialog, which ->
                if (which == 0) {
                    viewModel.deleteComment(position, childNode)
                }
                dialog.dismiss()
            }
        }.show(childFragmentManager)
    }

    fun deleteNote(baseNode: Any?, position: Int, viewModel: NodeCommentViewModel, childFragmentManager: FragmentManager, onDeleted: (() -> Unit)? = null) {
        val childNode = baseNode as? BaseNode ?: return
        DeleteNoteDialog().apply {
            setOnClickListener(DialogInterface.OnClickListener { dialog, which ->
                if (which == 0) {
                    viewModel.deleteComment(position, childNode)
                    // The callback runs right after the deleteComment call returns, and only when
                    // index 0 was chosen.
                    onDeleted?.invoke()
                }
                dialog.dismiss()
            })
        }.show(childFragmentManager)
    }

    /**
     * Only a ParentNoteNode with a non-empty recipeName navigates. The activity starts first, and
     * the click is then tracked with the fixed source "note_list". Other items and empty names do
     * nothing.
     */
    fun onClickNoteRecipeName(item: Any?, context: Context, from: String) {
        when (item) {
            is ParentNoteNode ->
                if (item.data.recipeName.length > 0) {
                    context.startActivity(
                        RecipeVideoActivity.newIntentWithArgs(
                            context,
                            VideoArgs(item.data.recipeId, from = from)
                        )
                    )
                    TrackUtil.trackNoteRecipeClick(
                        item.data.recipeId,
                        item.data.recipeName,
                        "note_list"
                    )
                }
            else -> return
        }
    }

    fun showCommentInputFragment(
        showKeyboard: Boolean = true,
        recipeId: String,
        from: String,
        viewModel: NodeCommentViewModel,
        childFragmentManager: FragmentManager
    ) {
        // With no pending text, the reply state is reset before the dialog opens. When text is
        // pending, the stored reply data is kept along with it.
        if (viewModel.currentCommentText.isEmpty()) viewModel.resetReply()
        InPutCommentDialogFragment<NodeCommentViewModel>().apply {
            this.viewModel = viewModel
            withArgs(
                InPutCommentDialogFragment.RecipeCommentInputFragmentArgs(
                    showKeyboard,
                    recipeId,
                    from
                )
            )
            show(childFragmentManager)
        }
    }
}
