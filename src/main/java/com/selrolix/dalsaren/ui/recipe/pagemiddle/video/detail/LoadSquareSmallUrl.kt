/*
 * Looks up a recipe's small square image URL for an album-add event.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent

suspend fun loadSquareSmallUrl(event: AddCheckedToAlbumEvent): String {
    val squareSmall = RecipeRepository.getInstance()
        .getRecipe(event.recipeId).getOrNull()
        ?.image?.squareSmallRes
    // A failed lookup, a missing image or a null URL all give an empty string.
    return squareSmall ?: ""
}
