/*
 * Asks collectRepository to set the opposite of the video's current collect state. If the
 * repository reports success, the result is written into feeds with CollectFeedsUpdate. On
 * failure, state is left alone.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.CollectStateBean

suspend fun StoryVideoViewModel.updateCollect(model: RecipeVideoModel, from: String) {
    val collectStateBean = CollectStateBean(
        recipeId = model.recipeId,
        isCollected = !model.isCollected,
        watchType = model.watchType,
        image = model.squareImageUrl
    )
    val updated = collectRepository.updateCollect(collectStateBean, from)
    if (!updated) {
        return
    }
    setState(CollectFeedsUpdate(collectStateBean))
}
