/*
 * Story item carrying one non-null ApiRecipe, passing id, url and type to the base.
 */
package com.selrolix.dalsaren.ui.story.model

import com.selrolix.dalsaren.model.recipe.ApiRecipe

class StoryRecipeItem(
    id: String,
    url: String,
    type: String,
    val data: ApiRecipe
) : BaseStoryItem(id, url, type)
