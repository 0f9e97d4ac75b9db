/*
 * Handles the result of an add or remove favorite request. On success it updates the view model's
 * favorite tracking and logs a collect event when adding. It then posts a CollectEvent carrying
 * the flowId of the state captured when the request started.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.util.TrackUtil
import io.reactivex.functions.Consumer

internal class CollectResultConsumer(
    private val outer: CollectUpdate,
    private val state: HorizontalVideoState
) : Consumer<Boolean> {
    override fun accept(isSuccess: Boolean) {
        // When the request fails, nothing is tracked and no event is posted.
        if (!isSuccess) return
        if (outer.isCollect) {
            HorizontalVideoViewModel.addFavRecipeOf(outer.viewModel)
            TrackUtil.trackCollect(
                outer.recipeId,
                "",
                "video_container",
                outer.position
            )
        } else {
            HorizontalVideoViewModel.deleteFavRecipeOf(outer.viewModel)
        }
        EventBus.getInstance()
            .postEvent(
                CollectEvent(
                    state.flowId,
                    outer.recipeId,
                    -1,
                    outer.isCollect
                )
            )
    }
}
