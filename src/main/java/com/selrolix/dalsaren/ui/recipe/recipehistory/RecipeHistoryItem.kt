package com.selrolix.dalsaren.ui.recipe.recipehistory

import com.selrolix.dalsaren.model.recipe.RecipeHistoryDao

/**
 * One item stands for the whole history strip, which spans both grid columns.
 */
data class RecipeHistoryItem(
    var recipeDao: RecipeHistoryDao? = null
) : BaseRecipeColleItem()
