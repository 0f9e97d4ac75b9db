/*
 * Declares adding one, deleting any number, counting and loading all FavoriteRecipe records.
 */
package com.selrolix.dalsaren.model.recipe

interface FavoriteRecipeDao {
    fun addRecord(favoriteRecipe: FavoriteRecipe)

    fun deleteRecord(vararg favoriteRecipe: FavoriteRecipe)

    fun getCount(): Int

    fun loadAll(): Array<FavoriteRecipe>
}
