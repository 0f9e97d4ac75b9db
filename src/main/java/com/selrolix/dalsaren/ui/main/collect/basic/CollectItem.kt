/*
 * Turns recipe models into one display row for a collect list, replacing each null text field with
 * an empty string. The companion's three factories fill the same fields. The two that take a
 * Recipe attach emptyApiRecipe(). fromApiRecipe keeps its source object and derives content from
 * the recipe's note.
 */
package com.selrolix.dalsaren.ui.main.collect.basic

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.emptyApiRecipe

/**
 * apiRecipe has no default, so every construction must pass one. The other fields fall back to
 * empty strings, false or Long.MIN_VALUE.
 */
data class CollectItem(
    val id: String = "",
    val image: String = "",
    val text: String = "",
    val nameAdj: String = "",
    val name: String = "",
    val isChecked: Boolean = false,
    val content: String = "",
    val isMultiCheckMode: Boolean = false,
    val darkMode: Long = Long.MIN_VALUE,
    val apiRecipe: ApiRecipe
) {
    companion object {
        /**
         * Matches fromRecipe except that the caller's isMultiCheckMode is stored instead of the
         * default false.
         */
        fun fromRecipeMultiCheck(recipe: Recipe, isMultiCheckMode:Boolean): CollectItem =
            CollectItem(
                id = recipe.id ?: "",
                image = recipe.image?.mediumRes ?: "",
                text = recipe.name ?: "",
                nameAdj = recipe.nameAdj ?: "",
                name = recipe.name ?: "",
                content = "",
                isMultiCheckMode = isMultiCheckMode,
                apiRecipe = emptyApiRecipe()
            )

        fun fromRecipe(recipe: Recipe): CollectItem =
            CollectItem(
                id = recipe.id ?: "",
                image = recipe.image?.mediumRes ?: "",
                text = recipe.name ?: "",
                nameAdj = recipe.nameAdj ?: "",
                name = recipe.name ?: "",
                content = "",
                apiRecipe = emptyApiRecipe()
            )
        /**
         * content depends only on whether note is null, not on what it holds. An empty-string note
         * still yields the fixed marker text, and a null note yields "".
         */
        fun fromApiRecipe(recipe: ApiRecipe): CollectItem =
            CollectItem(
                id = recipe.id ?: "",
                image = recipe.image?.mediumRes ?: "",
                text = recipe.name ?: "",
                nameAdj = recipe.nameAdj ?: "",
                name = recipe.name ?: "",
                content = if (recipe.note == null) "" else "✌ 已做过",
                apiRecipe = recipe
            )
    }
}
