/*
 * Syncs the detail use case's recipe id with the video at the view model's current index, through
 * a page state callback given to e7.c.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.common.AOSPUtils
import unnamed.VideoState
import unnamed.e7

class VideoStateAction(private val fragment: PageVideoFragment) {

    operator fun invoke(videoState: VideoState) {
        fragment.apply {
            viewModel.apply {
                e7.c(viewModel) { pageState ->
                    if (!AOSPUtils.isInMyRange(pageState.recipeVideos(), viewModel.currentIndex)) return@c
                    pageState.recipeVideos()[viewModel.currentIndex].apply {
                        detailUseCase.updateRecipeId(recipeId())
                    }
                }
            }

        }
    }
}
