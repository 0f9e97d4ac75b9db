/*
 * Reduces a video state after a favorite toggle: it starts the matching add or remove call on the
 * view model, posts the change through EventDispatcher, and swaps the toggled recipe's feed entry
 * for a copy with the new flag.
 */
package app.main.feature.recipe.page.video.handler

import app.arch.state.AsyncResult
import app.main.feature.event.EventDispatcher
import app.main.feature.recipe.flow.model.FlowParams
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState

class OnModelBoundListener(
    val handler: FavoriteStateAction,
    val state: VideoState
): (VideoState, AsyncResult<Boolean>) -> VideoState {
    /**
     * The state parameter shadows the constructor's state, so the feeds come from the parameter
     * while the flow id posted below comes from this.state.
     */
    override fun invoke(state: VideoState, it: AsyncResult<Boolean>): VideoState {
        val listener = handler.listener
        if (listener.favorite) {
            listener.viewModel.addFavoriteAsync()
        } else {
            listener.viewModel.removeFavoriteAsync()
        }
        EventDispatcher.get().post(FlowParams(this.state.flowId, handler.listener.recipeId, -1, handler.listener.favorite))
        val index = state.feeds.indexOfFirst { model -> handler.listener.recipeId == model.recipeId }
        // Replace the matching feed item with a copy that carries the new favorite flag
        return state.feeds.toMutableList().let {
            val model = state.feeds[index]
            it.removeAt(index)
            it.add(index, model.copy(favorite = handler.listener.favorite))
            state.copy(feeds = it, loading = false)
        }
    }
}
