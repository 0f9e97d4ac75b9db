/*
 * Adapter item holding one optional featured recipe and an optional list of recipes.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class RecipeTrendingRecommendationItem(
    val recommendedRecipe: ApiRecipe?,
    val list: List<ApiRecipe>?
) : RecipeAdapterItem()
