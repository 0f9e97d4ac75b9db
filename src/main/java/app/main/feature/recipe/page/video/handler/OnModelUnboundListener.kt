/*
 * Suspend block that logs the running thread, then starts the view model's recipe detail load.
 */
package app.main.feature.recipe.page.video.handler

import app.main.feature.util.Logger
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoViewModel
import kotlinx.coroutines.CoroutineScope

class OnModelUnboundListener(
    val viewModel: VideoViewModel,
    val favorite: Boolean,
    val recipeId: String
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.logDebug("VideoViewModel", "currentThread- ${Thread.currentThread().name}")
        // Wrapping this in FavoriteStateAction carries viewModel, favorite and recipeId into the
        // action.
        viewModel.loadRecipeDetailAction(FavoriteStateAction(this))
    }
}
