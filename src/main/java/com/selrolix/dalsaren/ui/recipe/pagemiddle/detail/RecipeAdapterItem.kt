package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * An item in the detail page list.
 */
sealed class RecipeAdapterItem
