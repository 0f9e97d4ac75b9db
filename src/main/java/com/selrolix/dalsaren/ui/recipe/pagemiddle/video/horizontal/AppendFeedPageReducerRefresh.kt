/*
 * A reducer for the refresh feed path that passes the Async result to generateNewState with the
 * flag set to false.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

import java.util.ArrayList

object AppendFeedPageReducerRefresh :
        (HorizontalVideoState, Async<Pair<ArrayList<RecipeVideoModel>, String>>) -> HorizontalVideoState {
    override fun invoke(
            state: HorizontalVideoState,
            res: Async<Pair<ArrayList<RecipeVideoModel>, String>>
    ): HorizontalVideoState {
        // The body is the same as in AppendFeedPageReducer, so refresh results are reduced exactly
        // like appended pages.
        return state.generateNewState(false, res)
    }

}
