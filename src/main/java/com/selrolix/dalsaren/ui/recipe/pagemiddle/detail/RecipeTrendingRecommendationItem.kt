/*
 * Adapter row carrying one recommended ApiRecipe together with a separate list of ApiRecipe
 * entries.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class RecipeTrendingRecommendationItem(
    val recommendedRecipe: ApiRecipe,
    val list: List<ApiRecipe>
) : RecipeAdapterItem()
