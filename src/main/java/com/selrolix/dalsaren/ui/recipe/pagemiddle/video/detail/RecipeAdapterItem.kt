/*
 * Sealed base type for the recipe detail adapter's row models.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

sealed class RecipeAdapterItem
