/*
 * Title row whose nullable preceedingSubtitle has no default, so every caller must pass it.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

data class RecipeTitleFromFloatingItem(val title: String, val preceedingSubtitle: String?) :
    RecipeAdapterItem()
