/*
 * Builds a list-item model for a recipe and keeps the source ApiRecipe next to the fields derived
 * from it.
 */
package com.selrolix.dalsaren.ui.search.collect

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class SearchCollectModel(
    val imageUrl: String,
    val des: String,
    val recipeId: String,
    val isCollect: Boolean = true,
    val apiRecipe: ApiRecipe,
    val darkValue: Long = Long.MIN_VALUE
) : BaseModel() {

    companion object {
        /**
         * A null image, nameAdj or id becomes an empty string. nameAdj is put directly before name
         * with no separator.
         */
        @JvmStatic
        fun from(recipe: ApiRecipe): SearchCollectModel = SearchCollectModel(
            recipe.image?.mediumRes.orEmpty(),
            recipe.nameAdj.orEmpty() + recipe.name,
            recipe.id.orEmpty(),
            apiRecipe = recipe
        )
    }
}
