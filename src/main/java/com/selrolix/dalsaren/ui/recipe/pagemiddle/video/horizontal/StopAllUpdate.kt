/*
 * Reducer that marks every feed as unselected and stopped, keeping the list order and every other
 * state field.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

internal object StopAllUpdate : (HorizontalVideoState) -> HorizontalVideoState {
    override fun invoke(state: HorizontalVideoState): HorizontalVideoState {
        val feeds = state.feeds.map { feed ->
            feed.copy(selected = false, stopped = true)
        }
        return state.copy(feeds = feeds)
    }
}
