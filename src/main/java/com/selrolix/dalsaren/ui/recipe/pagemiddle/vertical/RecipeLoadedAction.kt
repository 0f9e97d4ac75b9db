/*
 * Applies loaded recipe detail to the view model: it works out whether the video is watchable and
 * refreshes the extra state data. It then mirrors the watchable and collected values into the
 * detail use case.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import unnamed.PrimeConfig

/**
 * 详情数据回调
 */
class RecipeLoadedAction(private val fragment: PageVideoFragment) {
    operator fun invoke(recipe: ApiRecipe?) {
        fragment.apply {
            viewModel.run {
                recipe?.apply {
                    // Watchable when watchType is 1 or PrimeConfig reports prime; for example,
                    // watchType 2 without prime gives false.
                    isVideoWatchable =
                        (recipe.watchType == 1) || PrimeConfig.instance.isPrime()
                    // Missing video urls become empty strings and missing counts become 0.
                    updateState {
                        refreshExtData(
                            id = recipe.id,
                            vodVideoSquareUrl = recipe.vodVideoSquare?.videoUrl ?: "",
                            vodVideoUrl = recipe.vodVideo?.videoUrl ?: "",
                            score = recipe.collected,
                            comments = recipe.nComments ?: 0,
                            remixCount = recipe.nNotes ?: 0,
                            watchType = recipe.watchType,
                            cookCount = recipe.nCollects ?: 0,
                            steps = recipe.steps
                        )
                    }
                }
                // This also runs for a null recipe and passes the view model's existing watchable
                // value; only setCollected needs a recipe.
                detailUseCase.setVideoWatchable(isVideoWatchable)
                if (recipe != null) detailUseCase.setCollected(recipe.collected)
            }
        }
    }
}
