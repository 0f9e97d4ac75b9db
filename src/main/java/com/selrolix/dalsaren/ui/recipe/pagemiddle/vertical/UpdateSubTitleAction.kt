/*
 * Builds new copies of every feed with subTitle plus one, then swaps that list into the view
 * model's state through a reducer.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

class UpdateSubTitleAction(private val model: PageVideoViewModel) : (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {
        // map returns a new list of copies, so the items in the incoming state are left as they
        // were.
        val newFeeds = state.feeds.map {
            val subTitle = it.subTitle
            val next = subTitle + 1
            it.copy(subTitle = next)
        }

        val reducer = UpdateSubTitleReducer(newFeeds)
        model.setState(reducer)

    }

}
