/*
 * Gson-mapped banner payload read from the JSON keys recipes and type.
 */
package com.selrolix.dalsaren.model.home

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class BannerFeedData(
    @SerializedName("recipes") val recipes: List<ApiRecipe>,
    @SerializedName("type") val type: Int
)
