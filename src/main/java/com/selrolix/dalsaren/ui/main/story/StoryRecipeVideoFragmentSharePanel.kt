/*
 * Checks whether the current recipe is pinned through the view model's pin helper, then switches
 * to the immediate dispatcher.
 */
package com.selrolix.dalsaren.ui.main.story

import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import kotlinx.coroutines.withContext

internal suspend fun StoryRecipeVideoFragment.openSharePanelScope(
    shareArgs: ShareActivityArgs,
    forceShare: Boolean
) {
    val isSaved = adViewModel.pinHelper.isPinned(recipeArgs.recipeId)
    withContext(getImmediateDispatcher()) {
    }
}
