/*
 * Row data for RecipeTitleCell: a title and an optional prefixing subtitle.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class RecipeTitleItem(val title: String?, val preceedingSubtitle: String? = null) : RecipeAdapterItem()
