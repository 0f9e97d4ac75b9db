/*
 * Adapter row for a recipe parameter: a drawable icon id plus nullable name and value text.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import androidx.annotation.DrawableRes

data class RecipeParamItem(
    @DrawableRes
    val iconRes: Int,
    val name: CharSequence?,
    val value: CharSequence?
) : RecipeAdapterItem()
