/*
 * A reducer for an appended recipe page that passes the Async result to generateNewState with the
 * flag set to false.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

import java.util.ArrayList

object AppendRecipePageReducer :
    (HorizontalVideoState, Async<Pair<ArrayList<RecipeVideoModel>, String>>) -> HorizontalVideoState {
    override fun invoke(
        state: HorizontalVideoState,
        res: Async<Pair<ArrayList<RecipeVideoModel>, String>>
    ): HorizontalVideoState {
        // Passes false where InitFeedsReducer passes true; generateNewState decides what the flag
        // changes.
        return state.generateNewState(false, res)
    }

}
