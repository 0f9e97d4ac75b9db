/*
 * Bundles a recipe with its share data, comment wrapper and DraroDorWrapper note, so they travel
 * together as one immutable event value.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.use.ShareData

data class VideoRecipeExtraEvent(
    val recipe: ApiRecipe,
    val shareData: ShareData,
    val comment: RecipeCommentWrapper,
    val note: DraroDorWrapper
)
