/*
 * Reducer that swaps in a caller-supplied feeds list and keeps every other state field, including
 * the cursor, unchanged.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class RefreshExtDataReducer(private val feeds: List<RecipeVideoModel>) : (PageVideoState) -> PageVideoState {
    override fun invoke(it: PageVideoState): PageVideoState {
        return it.copy(feeds = feeds)
    }
}
