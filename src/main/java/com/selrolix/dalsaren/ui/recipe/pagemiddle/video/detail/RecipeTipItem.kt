/*
 * Holds one tip's text; title defaults to null, and the cell then shows the content alone.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class RecipeTipItem(
    val content: String,
    val title: String? = null,
) : RecipeAdapterItem()
