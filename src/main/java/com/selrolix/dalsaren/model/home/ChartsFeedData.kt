/*
 * Gson-mapped charts payload read from the JSON keys recipes, type and title. Unlike the banner
 * payload, it carries a title.
 */
package com.selrolix.dalsaren.model.home

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class ChartsFeedData(
    @SerializedName("recipes") val recipes: List<ApiRecipe>,
    @SerializedName("type") val type: Int,
    @SerializedName("title") val title: String
)
