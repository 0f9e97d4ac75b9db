/*
 * Lets the user report a comment through two chained dialogs: a menu first, then a list of report
 * reasons. showMoreDialog works out the id and resource type from the tapped node, and choosing
 * the first menu option opens the reason list. A picked reason is sent to RecipeMetaRepository in
 * a coroutine on serialDispatcher that is tied to the fragment's lifecycle.
 */
package com.selrolix.dalsaren.ui.recipe.anew.usecase

import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.enum_.ReportResourceType
import com.selrolix.dalsaren.model.enum_.getReportReasonTypes
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.ToastUtil
import kotlinx.coroutines.launch

class ReportUseCase {
    /**
     * which is the index of the chosen reason in the list, and it is passed on unchanged.
     */
    suspend fun report(id: String, which: Int, type: String) {
        RecipeMetaRepository.getInstance()
            .report(id, type, which)
    }

    /**
     * The reason dialog appears only when checkLogin returns true. Otherwise, a fragment that is a
     * DialogFragment is dismissed allowing state loss, and nothing is reported.
     */
    private fun showReportDialog(fragment: Fragment, id: String, type: String) {
        when {
            checkLogin() -> {

                AlertDialog.Builder(fragment.requireContext())
                    .setItems(getReportReasonTypes()) { dialog, which ->
                        if (which != 4) {
                            // Because it runs in fragment.lifecycleScope, the request is cancelled
                            // if the fragment's lifecycle is destroyed. The toast below is shown
                            // at once and does not wait for the request.
                            fragment.lifecycleScope.launch(serialDispatcher) {
                                this@ReportUseCase.report(id, which, type)
                            }

                            ToastUtil.show("感谢你的举报，懒饭因你变的更好")
                        }
                        dialog?.dismiss()
                    }
                    .show()
            }
            else -> {
                (fragment as? DialogFragment)?.dismissAllowingStateLoss()
                return
            }
        }
    }

    /**
     * Starts with the recipe comment type and an empty id, and only a ChildNoteNode switches to
     * the note comment type. For any other item, including ParentNoteNode and null, the id stays
     * empty.
     */
    fun showMoreDialog(item: Any?, fragment: Fragment) {
        var id = ""
        var type = ReportResourceType.RECIPE_COMMENT.value
        when (item) {
            is ParentCommentNode -> {
                id = item.data.id
            }
            is ChildCommentNode -> {
                id = item.data.id
            }
            is ChildNoteNode -> {
                id = item.data.id
                type = ReportResourceType.NOTE_COMMENT.value
            }
        }

        AlertDialog.Builder(fragment.requireContext())
            .setItems(
                arrayOf(
                    "举报",
                    "取消"
                )
            ) { dialog, which ->
                if (which == 0) {
                    showReportDialog(fragment, id, type)
                }
                // The menu is dismissed after the reason dialog is opened. Choosing index 1 only
                // dismisses it.
                dialog.dismiss()
            }
            .show()
    }
}
