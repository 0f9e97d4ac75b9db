/*
 * Wraps the nullable recipe list that Gson reads from the "recipes" key.
 */
package com.selrolix.dalsaren.model.recipe

import com.google.gson.annotations.SerializedName

data class TrendingRecipeRecommendation(
    @SerializedName("recipes")
    val recipes: List<ApiRecipe>?
)
