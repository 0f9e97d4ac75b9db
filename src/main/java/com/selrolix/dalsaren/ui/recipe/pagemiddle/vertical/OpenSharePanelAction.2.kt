/*
 * Opens the share dialog for the detail view model's recipe inside the fragment's lifecycle scope.
 * It returns early when there is no recipe id or no share arguments, and otherwise reads the
 * pinned flag. Then, on the main context, it sets the share source and shows a ShareDialogFragment
 * tagged "share" in the child fragment manager.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.lifecycle.lifecycleScope
import com.draberia.dalsaren.common.ktx.withMainContext
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import kotlinx.coroutines.launch
import unnamed.FragmentArgsSetter
import unnamed.isUnavailable

class OpenSharePanelAction(
    private val fragment: PageVideoFragment,
    private val isFromDetail: Boolean
) {
    operator fun invoke() = fragment.lifecycleScope.launch {
        val recipeId = fragment.detailViewModel.recipeId
        if (recipeId.isEmpty()) return@launch
        val shareInfo = fragment.detailViewModel.shareArgs() ?: return@launch
        with(fragment.viewModel) {
            // The pinned flag is passed on as isCooked.
            val pin = pinHelper.isPinned(recipeId)
            // 弹出分享面板
            withMainContext {
                // isFromDetail picks the share source, and its inverse also sets both isSaveLabel
                // and isRapidPublish.
                if (isFromDetail) {
                    shareInfo.model.shareSource = "recipe_detail"
                } else {
                    shareInfo.model.shareSource = "video_container"
                }
                // This check comes after the lookups above, so it sees the fragment's state when
                // the dialog is about to be shown.
                if (!fragment.isUnavailable()) {
                    val shareDialog = ShareDialogFragment()
                    FragmentArgsSetter.setArgs(
                        shareDialog,
                        ShareDialogFragment.ShareArgs(
                            recipeId = recipeId,
                            vodVideoSquareUrl = shareInfo.model.imageUrl,
                            isCooked = pin,
                            hasSubtitle = fragment.viewModel.isVideoWatchable,
                            shareActivityArgs = shareInfo,
                            isSaveLabel = !isFromDetail,
                            isRapidPublish = !isFromDetail
                        )
                    )
                    shareDialog.show(fragment.childFragmentManager, "share")
                }
            }
        }
    }
}
