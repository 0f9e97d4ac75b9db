/*
 * Receives the rendered share bitmap and opens the share panel for one recipe. It tags the share
 * source, then builds a copy of the share args whose model is converted with the bitmap. The pin
 * state is looked up on the thread-pool dispatcher before work returns to the immediate
 * dispatcher, where a ShareDialogFragment is created and shown.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.graphics.Bitmap
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.core.getThreadPoolDispatcher
import com.selrolix.dalsaren.common.showShareArgs
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ShareDialogFragment
import kotlinx.coroutines.withContext

/**
 * 获取到分享面板图片
 */
internal class SharePanelBitmapHandler(
    private val fragment: HorizontalVideoFragment,
    private val fromRecipeDetail: Boolean,
    private val shareArgs: ShareActivityArgs,
    private val recipeId: String,
):(Bitmap)->Unit {
    override fun invoke(bitmap: Bitmap) {
        // Nothing happens once the fragment has no context, so no dialog is built for a detached
        // fragment.
        if (fragment.context == null) return
        // The source is written onto the original model before the copy is made below.
        if (fromRecipeDetail) {
            shareArgs.model.shareSource = "recipe_detail"
        } else {
            shareArgs.model.shareSource = "video_container"
        }
        val shareArgs1 = shareArgs.copy(
            model = shareArgs.model.toWx(bitmap = bitmap)
        )
        // isPin is read off the immediate dispatcher, and the dialog is only created after
        // withContext switches back.
        fragment.launchOnDispatcher(getThreadPoolDispatcher()) {
            val isPin = fragment.horizontalVideoViewModel.isPin(recipeId)
            withContext(getImmediateDispatcher()) {
                val sharePanel = ShareDialogFragment()
                // imageUrl comes from the unconverted model, and sharing to the square is hidden
                // unless the share started from recipe detail.
                sharePanel.showShareArgs(
                    shareArgs = ShareDialogFragment.ShareArgs(
                        recipeId = recipeId,
                        imageUrl = shareArgs.model.imageUrl,
                        pinAnchor = isPin,
                        pinAnchorEnable = fragment.horizontalVideoViewModel.isPinAnchorEnabled,
                        shareActivityArgs = shareArgs1,
                        hideShareToSquare = !fromRecipeDetail
                    )
                )

                fragment.showSharePanel(sharePanel)
            }
        }
    }
}
