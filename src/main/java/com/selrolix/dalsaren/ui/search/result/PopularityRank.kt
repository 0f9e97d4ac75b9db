/*
 * Search-result model that groups a titled list of recipes and carries a membership label.
 */
package com.selrolix.dalsaren.ui.search.result

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class PopularityRank(
    @SerializedName("prime_mark")
    val primeMark: String = "会员专属",

    val title: String,
    val recipes: List<ApiRecipe>,
) : BaseModel()
