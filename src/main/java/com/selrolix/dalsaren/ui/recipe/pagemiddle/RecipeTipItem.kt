/*
 * Row data for RecipeTipCell: tip content and an optional title.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class RecipeTipItem(val content: String?, val title: String? = null) : RecipeAdapterItem()
