/*
 * Title row for the recipe adapter, where preceedingSubtitle defaults to null when omitted.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

data class RecipeTitleItem(val title: String, val preceedingSubtitle: String? = null) :
    RecipeAdapterItem()
