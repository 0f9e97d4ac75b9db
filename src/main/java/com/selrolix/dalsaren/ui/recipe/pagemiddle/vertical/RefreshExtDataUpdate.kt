/*
 * Takes the current state and rebuilds the feed list with new extra data for the recipe whose id
 * matches recipeId, keeping all other feeds unchanged. It then passes the new list to the view
 * model through RefreshExtDataFeedUpdate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.recipe.Step

internal class RefreshExtDataUpdate(
    private val viewModel: PageVideoViewModel,
    private val recipeId: String,
    private val videoUrl: String?,
    private val squareVideoUrl: String?,
    private val isCollect: Boolean,
    private val nComments: Int,
    private val nNotes: Int,
    private val watchType: Int,
    private val nCollects: Int,
    private val steps: List<Step>,
): (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {
        viewModel.setState(
            RefreshExtDataFeedUpdate(
                state.feeds.map {
                    // Every feed whose recipeId matches is updated, not only the first one. If
                    // none match, the list is copied with no changes.
                    if (recipeId == it.recipeId) {
                        // refreshWatchType goes up by one instead of taking a new value, so each
                        // refresh gives a different value even when watchType stays the same. For
                        // example, 3 becomes 4. Both video URLs are passed, old value first, to
                        // LCConstants.chooseUrl.
                        it.copy(
                            videoUrl = LCConstants.chooseUrl(it.videoUrl, videoUrl),
                            squareVideo = LCConstants.chooseUrl(it.squareVideo, squareVideoUrl),
                            isCollect = isCollect,
                            nComments = nComments,
                            nNotes = nNotes,
                            watchType = watchType,
                            refreshWatchType = it.refreshWatchType + 1,
                            nCollects = nCollects,
                            steps = steps,
                        )
                    }
                    else {
                        it
                    }
                }
            ),
        )
    }
}
