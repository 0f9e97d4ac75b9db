/*
 * Pairs a recipe ID with a millisecond timestamp, the record that RecipeHistoryDao adds and
 * deletes.
 */
package com.selrolix.dalsaren.model.recipe

data class RecipeHistory(
    val recipeId: String,

    val creationTimeMillis: Long
)
