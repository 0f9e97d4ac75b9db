/*
 * Opens the share dialog for the current recipe. It returns early when there is no recipe id or
 * when buildShareArgs gives null. It looks up the pinned state before switching to the main
 * thread, and there it sets the share source and shows ShareDialogFragment under the "share" tag.
 */
package com.selrolix.dalsaren.ui.story.album

import com.draberia.dalsaren.common.ktx.withMain
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import unnamed.FragmentArgsSetter
import unnamed.FragmentChecks

internal suspend fun StoryVideoFragment.openSharePanel(isFromDetail: Boolean) {
    val recipeId = detailViewModel.recipeId
    if (recipeId.isEmpty()) {
        return
    }

    val shareInfo = detailViewModel.buildShareArgs() ?: return
    val pin = viewModel.pinRepository.isPinned(recipeId)
    withMain {
        if (isFromDetail) {
            shareInfo.model.shareSource = "recipe_detail"
        } else {
            shareInfo.model.shareSource = "video_container"
        }

        // Checked after the thread switch, because the fragment may have died while the earlier
        // lookups ran, and using its childFragmentManager then could throw.
        if (FragmentChecks.isNotAlive(this@openSharePanel)) {
            return@withMain
        }

        ShareDialogFragment().apply {
            // showShare and showWatermark are both true only when the panel is not opened from the
            // detail page.
            val showDownload = !isFromDetail
            FragmentArgsSetter.setArgs(this, ShareDialogFragment.ShareArgs(
                recipeId,
                shareInfo.model.imageUrl,
                pin,
                (this@openSharePanel.viewModel.isUnlocked),
                args = shareInfo,
                showShare = showDownload,
                showWatermark = !isFromDetail
            ))
        }.show(childFragmentManager, "share")

    }
}
