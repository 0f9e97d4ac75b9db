/*
 * Adapter row data with nullable time, difficulty and collect texts.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class RecipeParamItem(
    val time: CharSequence?,
    val difficulty: CharSequence?,
    val collect : CharSequence?
) : RecipeAdapterItem()
