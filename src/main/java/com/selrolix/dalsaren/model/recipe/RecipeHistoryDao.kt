/*
 * History entries go in and out as RecipeHistory records but are read back as DbRecipe, either as
 * a full list or as an Int-keyed paging factory.
 */
package com.selrolix.dalsaren.model.recipe

import androidx.paging.DataSource

interface RecipeHistoryDao {
    fun getRecipeHistory(): List<DbRecipe>

    fun getRecipeHistoryFactory(): DataSource.Factory<Int, DbRecipe>

    fun getRecipeHistoryCount(): Int

    fun addRecord(recipeHistory: RecipeHistory)

    fun deleteRecord(recipeHistory: RecipeHistory)
}
