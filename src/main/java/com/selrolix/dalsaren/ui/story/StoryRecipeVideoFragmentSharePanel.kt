/*
 * Opens the share dialog for the current recipe, passing its id, image URL, view-recipe flag,
 * watch permission and source.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment

fun StoryRecipeVideoFragment.openSharePanel(
    hasShoppingListBtn: Boolean,
    hasViewRecipeBtn: Boolean,
    fromSource: ShareActivityArgs
) {
    showSafely(
        ShareDialogFragment().withArgs(
            ShareDialogFragment.ShareArgs(
                args.recipeId,
                args.squareImageUrl,
                hasViewRecipeBtn,
                getCanWatch(),
                fromSource,
                report = hasShoppingListBtn.not()
            )
        )
    )
}
