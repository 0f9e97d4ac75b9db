/*
 * Flips the collected flag of one recipe. It builds a CollectStateBean with the flag reversed and
 * sends it to the collect repository. Only when that call returns true does it apply the bean to
 * the feed list through UpdateCollectFeedUpdate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import kotlinx.coroutines.CoroutineScope
import unnamed.CollectStateBean

internal class UpdateCollectJob(
    private val item: RecipeVideoModel,
    private val flowId: String?,
    private val viewModel: PageVideoViewModel,
    private val from: String?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val updateCollectResult = CollectStateBean(
            recipeId = item.recipeId,
            isCollected = item.isCollect.not(),
            isCollectAllowed = item.isCollectAllowed,
            squareImageUrl = item.squareImageUrl,
            flowId = flowId,
        )
        // When the call returns false, the state is not changed, so the feed keeps its old flag.
        if (viewModel.collectRepository.updateCollect(updateCollectResult, from).not()) {
            return
        }
        viewModel.setState(
            UpdateCollectFeedUpdate(updateCollectResult)
        )
    }
}
