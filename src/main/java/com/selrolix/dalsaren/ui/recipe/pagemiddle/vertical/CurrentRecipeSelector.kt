/*
 * Reads the recipe at the view model's current index from a state, or null when
 * AOSPUtils.isInMyRange rejects that index. It is passed to ViewModelStates.withState.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

internal class CurrentRecipeSelector(private val fragment: PageVideoFragment) :
    Function1<PageVideoState, RecipeVideoModel?> {
    override fun invoke(state: PageVideoState): RecipeVideoModel? =
        if (AOSPUtils.isInMyRange(state.recipes, fragment.viewModel.currentIndex))
            state.recipes[fragment.viewModel.currentIndex]
        else null
}
