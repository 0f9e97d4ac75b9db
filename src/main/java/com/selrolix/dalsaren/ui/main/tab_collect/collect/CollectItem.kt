/*
 * Builds list-row data from either recipe model, copying id, name and the medium-resolution image
 * URL and turning missing optional values into empty strings; both text and name get the recipe's
 * name.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.emptyApiRecipe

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
     * Content is always empty here, and apiRecipe, which has no default, is filled with
     * emptyApiRecipe().
     */
    fun fromRecipe(recipe: Recipe): CollectItem {
      return CollectItem(
        id = recipe.id,
        image = recipe.image?.mediumRes ?: "",
        text = recipe.name,
        nameAdj = recipe.nameAdj ?: "",
        name = recipe.name,
        content = "",
        apiRecipe = emptyApiRecipe()
      )
    }

    /**
     * Keeps the source recipe; any non-null note, even an empty one, switches content to the fixed
     * marker text.
     */
    fun fromApiRecipe(recipe: ApiRecipe): CollectItem {
      return CollectItem(
        id = recipe.id,
        image = recipe.image?.mediumRes ?: "",
        text = recipe.name,
        nameAdj = recipe.nameAdj ?: "",
        name = recipe.name,
        content = if (recipe.note == null) "" else "✌ 已做过",
        apiRecipe = recipe
      )
    }
  }
}
