/*
 * Declares suspending storage operations for pinned recipes: count, add, look up by id, load all,
 * delete, fetch the latest and clear.
 */
package com.selrolix.dalsaren.model.recipe

interface PinRecipeDao {

    suspend fun getCount(): Int

    suspend fun addPin(recipe: PinRecipe)

    suspend fun get(recipeId: String): Array<PinRecipe>

    suspend fun loadAll(): Array<PinRecipe>

    suspend fun deleteRecord(recipe: Array<PinRecipe>)

    suspend fun getLatest(): PinRecipe?

    suspend fun delete(recipeId: String)

    suspend fun clear()
}
