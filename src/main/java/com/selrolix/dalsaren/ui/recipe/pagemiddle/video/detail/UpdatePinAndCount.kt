/*
 * Reads the pinned-recipe count and this recipe's pin rows from the database, then applies the pin
 * toggle on the main thread.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.draberia.dalsaren.common.ktx.toMain
import com.selrolix.dalsaren.persistence.sqlitedb.lcDataBase

suspend fun updatePinAndCount(
    fragment: RecipeDetailDialogFragment,
) {
    val count = lcDataBase().pinRecipeDao().getCount()
    val result = lcDataBase().pinRecipeDao().get(fragment.args.recipeId)
    val isPinned = result.isNotEmpty()
    // The view updates in applyPinToggle must run on the main thread. The queries above run on the
    // caller's dispatcher.
    toMain {
        applyPinToggle(
            isPinned,
            count.toInt(),
            fragment,
        )
    }
}
