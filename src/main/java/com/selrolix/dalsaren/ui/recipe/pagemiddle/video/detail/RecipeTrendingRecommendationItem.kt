/*
 * Row data for a trending recommendation: the recipe the card shows, plus the list posted to the
 * video screen when the card is clicked.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe

// 热门推荐食谱条目
class RecipeTrendingRecommendationItem(
    val recommendedRecipe: ApiRecipe,
    val recipes: List<ApiRecipe>
) : RecipeAdapterItem() {
    /**
     * Equality compares the recipe and the whole list by value, so items that differ only in one
     * list entry are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipeTrendingRecommendationItem) return false
        if (recommendedRecipe != other.recommendedRecipe) return false
        if (recipes != other.recipes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = recommendedRecipe.hashCode()
        result = 31 * result + recipes.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecipeTrendingRecommendationItem(recommendedRecipe=$recommendedRecipe, list=$recipes)"
    }
}
