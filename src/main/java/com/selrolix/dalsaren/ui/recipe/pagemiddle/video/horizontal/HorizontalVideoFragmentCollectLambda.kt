/*
 * Applies a collect or uncollect toggle for one recipe video: for logged-in users it sends the new
 * state to the fragment's video view model and mirrors it in the layout manager's collect button
 * and collect events.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.epoxy.EpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateProfileCollectAlbumEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.user.isLoggedIn

class HorizontalVideoFragmentCollectLambda(
    private val model: RecipeVideoModel,
    private val controller: HorizontalVideoFragmentEpoxyController,
    epoxyController: EpoxyController,
) : (Boolean) -> Unit {

    override fun invoke(isCollect: Boolean) {
        // When no user is logged in, the toggle is dropped, with no request and no UI change.
        if (!isLoggedIn()) {
            return
        }
        val fragment = controller.fragment
        // Collecting calls the view model before updating the UI, while uncollecting updates the
        // UI first.
        if (isCollect) {
            fragment.recipeVideoViewModel.collectRecipe(
                recipeId = model.recipeId,
                isCollected = isCollect,
                model.watchType
            )
            fragment.layoutManager.collectButton.value = isCollect
            fragment.layoutManager.collectEvents.value = Triple(model.recipeId, model.squareImageUrl, isCollect)
        } else {
            fragment.layoutManager.collectEvents.value = Triple(model.recipeId, model.squareImageUrl, isCollect)
            fragment.layoutManager.collectButton.value = isCollect
            // Uncollecting also sets the collect count to zero and, as its last step, posts an
            // UpdateProfileCollectAlbumEvent.
            fragment.layoutManager.collectCount.value = 0
            fragment.recipeVideoViewModel.collectRecipe(
                recipeId = model.recipeId,
                isCollected = isCollect,
                model.watchType
            )
            EventBus.instance.postEvent(UpdateProfileCollectAlbumEvent())
        }
    }
}
