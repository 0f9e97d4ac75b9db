/*
 * A reducer for the first load that passes the Async result to generateNewState with the flag set
 * to true.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

object InitFeedsReducer :
        (HorizontalVideoState, Async<Pair<List<RecipeVideoModel>, String>>) -> HorizontalVideoState {
    override fun invoke(
            state: HorizontalVideoState,
            res: Async<Pair<List<RecipeVideoModel>, String>>
    ): HorizontalVideoState {
        // true marks the initial load, while every append reducer passes false.
        return state.generateNewState(true, res)
    }

}
