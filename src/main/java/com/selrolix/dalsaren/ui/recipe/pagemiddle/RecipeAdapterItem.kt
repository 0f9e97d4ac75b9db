/*
 * Sealed root of the recipe list's item data, so every row data class must sit in this package and
 * module.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

sealed class RecipeAdapterItem
