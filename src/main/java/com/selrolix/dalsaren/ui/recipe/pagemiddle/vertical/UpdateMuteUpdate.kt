/*
 * Adds one to the mute counter on every feed, then stores the list through UpdateMuteFeedUpdate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

internal class UpdateMuteUpdate(private val viewModel: PageVideoViewModel): (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {
        viewModel.setState(
            UpdateMuteFeedUpdate(
                feeds = state.feeds.map {
                    // mute works as a counter, so each call raises it by one (0 becomes 1) and
                    // every call gives a new value.
                    it.copy(
                        mute = it.mute + 1,
                    )
                }
            )
        )
    }
}
