/*
 * Story item that keeps an ApiRecipe in data and passes null as the base item's fourth argument.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.model.recipe.ApiRecipe

class StoryRecipeItem(
    id: String, url: String, type: String, data: ApiRecipe
) : BaseStoryItem(id, url, type, null) {
    val data = data
}
