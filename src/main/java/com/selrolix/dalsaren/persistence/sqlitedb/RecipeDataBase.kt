/*
 * Room database for recipe data. Each abstract accessor hands out the DAO for one group: search
 * history, viewed-recipe history, recipes, pinned recipes and favorite recipes.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.RoomDatabase
import com.selrolix.dalsaren.model.recipe.FavoriteRecipeDao
import com.selrolix.dalsaren.model.recipe.PinRecipeDao
import com.selrolix.dalsaren.model.recipe.RecipeDao
import com.selrolix.dalsaren.model.recipe.RecipeHistoryDao
import com.selrolix.dalsaren.model.recipe.SearchHistoryDao

/**
 * 菜谱的数据库。
 */
abstract class RecipeDataBase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun recipeHistoryDao(): RecipeHistoryDao

    abstract fun recipeDao(): RecipeDao

    abstract fun pinRecipeDao(): PinRecipeDao

    abstract fun favoriteRecipeDao(): FavoriteRecipeDao

}
