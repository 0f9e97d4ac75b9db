/*
 * Reducer that installs a prebuilt feed list and sets loadingInitFeeds to true, leaving every
 * other state field as it was.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class InitFeedsReducer(private val feed: List<RecipeVideoModel>) :
    (PageVideoState) -> PageVideoState {
    override fun invoke(it: PageVideoState): PageVideoState {
        return it.copy(
            loadingInitFeeds = true,
            feeds = feed
        )
    }

}
