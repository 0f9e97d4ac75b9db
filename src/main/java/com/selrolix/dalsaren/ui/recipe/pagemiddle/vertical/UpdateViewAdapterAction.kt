/*
 * Raises each feed's resetAdapterUi counter by one and sets the resulting list as the state's
 * feeds.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

class UpdateViewAdapterAction(private val model: PageVideoViewModel) : (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {

        val newFeeds = state.feeds.map {
            // For example, a feed whose counter is 2 is copied with 3; an empty feed list yields
            // an empty list.
            val count = it.resetAdapterUi + 1
            it.copy(resetAdapterUi = count)
        }

        val reducer = UpdateViewAdapterReducer(newFeeds)
        model.setState(reducer)
    }
}
