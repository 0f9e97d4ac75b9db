package com.selrolix.dalsaren.app.tuples.transform

import com.selrolix.dalsaren.model.recipe.Recipe

/**
 * A recipe list handed to the recipe pager: the discovery tab it came from ([type], -1 for none),
 * the recipe to open and the list to page through.
 */
data class ShareInfo(val type: Int, val recipeId: String, val recipes: List<Recipe>)
