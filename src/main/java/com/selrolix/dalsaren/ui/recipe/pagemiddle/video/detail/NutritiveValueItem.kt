/*
 * Holds four nutrition values as display strings, plus the recipe whose id and name go to the
 * prime page.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class NutritiveValueItem(
    val calories: String,
    val carbohydrate: String,
    val fat: String,
    val protein: String,
    val recipe: ApiRecipe
) : RecipeAdapterItem()
