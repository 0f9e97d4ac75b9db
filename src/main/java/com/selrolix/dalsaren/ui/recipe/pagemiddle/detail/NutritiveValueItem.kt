/*
 * Detail-list entry carrying a recipe's calories, carbohydrate, fat and protein as strings.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class NutritiveValueItem(val calories: String, val carbohydrate: String, val fat: String, val protein: String, val recipe: ApiRecipe) : RecipeAdapterItem()
