/*
 * Story item adding a nullable ApiRecipe payload to id, url and type.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.model.recipe.ApiRecipe

class StoryRecipeItem(
    id: String,
    url: String,
    type: String,
    val data: ApiRecipe?
) : BaseStoryItem(id, url, type)
