/*
 * Holds a tip's content and an optional title, null by default, as an adapter row.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

data class RecipeTipItem(val content: String, val title: String? = null) : RecipeAdapterItem()
