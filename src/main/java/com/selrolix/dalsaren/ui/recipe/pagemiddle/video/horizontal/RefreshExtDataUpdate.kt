/*
 * Reducer that overwrites the state's feeds with the list passed in and keeps every other field as
 * it was.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

internal class RefreshExtDataUpdate(private val feeds: List<RecipeVideoModel>) :
    (HorizontalVideoState) -> HorizontalVideoState {
    override fun invoke(state: HorizontalVideoState): HorizontalVideoState {
        return state.copy(feeds = feeds)
    }
}
