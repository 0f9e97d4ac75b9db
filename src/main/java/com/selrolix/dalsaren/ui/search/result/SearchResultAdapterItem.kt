/*
 * Defines the row kinds of the search result list. Each subclass maps to exactly one view type in
 * SearchResultAdapter.getItemType, and as data classes they compare by value.
 */
package com.selrolix.dalsaren.ui.search.result

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.story.model.ApiSearchStory

sealed class SearchResultAdapterItem {
    data class NormalRecipe(val recipe: Recipe, val apiRecipe: ApiRecipe) : SearchResultAdapterItem()
    data class NormalAlbum(
        val storyId: String,
        val size: Int,
        val title: String,
        val image: String,
        val isVip: Boolean,
        val story: ApiSearchStory
    ) : SearchResultAdapterItem()
    data class Empty(val text: String) : SearchResultAdapterItem()
    data class Title(val text: String) : SearchResultAdapterItem()
    data class RecommendRecipe(val recipe: ApiRecipe) : SearchResultAdapterItem()
}
