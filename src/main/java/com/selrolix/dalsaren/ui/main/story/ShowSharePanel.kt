/*
 * Builds a ShareDialogFragment from the fragment's recipe id and square cover plus this object's
 * share data and force flag, and stores it in fragment.dialog without showing it.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.common.setShareArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ShareDialogFragment

fun StoryRecipeVideoFragmentOpenSharePanel.showSharePanel(canCollect: Boolean) {
    fragment.dialog = ShareDialogFragment().apply {
        setShareArgs(
            ShareDialogFragment.ShareArgs(
                recipeId = fragment.recipeArgs.recipeId,
                squareCoverPath = fragment.recipeArgs.squareImageUrl,
                canCollect = canCollect,
                doNotPlayAfterDismiss = fragment.isSharePaused,
                extraShareData = shareArgs,
                forceShare = forceShare,
            )
        )
    }
}
