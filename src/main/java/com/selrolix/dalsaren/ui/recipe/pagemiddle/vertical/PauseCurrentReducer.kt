/*
 * Reducer that replaces the feeds in state with a prebuilt list, such as the paused copies built
 * by PauseCurrentAction.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class PauseCurrentReducer(private val list: List<RecipeVideoModel>) :
    (PageVideoState) -> PageVideoState {
    override fun invoke(it: PageVideoState): PageVideoState {
        return it.copy(
            feeds = list
        )
    }

}
