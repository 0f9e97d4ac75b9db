/*
 * Holds a titled, typed list of recipes for a ranking entry of the home feed, filled by Gson.
 */
package com.selrolix.dalsaren.model.home

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class HomeFeedRank(
    @SerializedName("recipes") val recipes: List<ApiRecipe>,
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: Int,
)
