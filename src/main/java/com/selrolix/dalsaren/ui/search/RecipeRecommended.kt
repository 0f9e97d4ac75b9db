/*
 * Titled list of recommended recipes; both fields default to empty values.
 */
package com.selrolix.dalsaren.ui.search

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class RecipeRecommended(
    val recipes: List<ApiRecipe> = emptyList(),
    val title: String = "",
) : BaseModel()
