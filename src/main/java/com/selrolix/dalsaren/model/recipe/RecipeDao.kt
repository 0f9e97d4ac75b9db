/*
 * Storage contract for DbRecipe rows keyed by recipe ID, where load returns null when nothing
 * matches.
 */
package com.selrolix.dalsaren.model.recipe

interface RecipeDao {
    fun load(recipeId: String): DbRecipe?

    fun save(recipe: DbRecipe)

    /**
     * The default deletes one ID per call, so an empty list does nothing.
     */
    fun delete(recipeIds: List<String>) {
        for (recipeId in recipeIds) {
            delete(recipeId)
        }
    }

    fun delete(recipeId: String)

    fun save(recipeList: List<DbRecipe>)

    fun clear()

    fun count(): Int
}
