/*
 * Wraps a list of recipe video models, empty unless one is given.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class VideoEvent(
    val newData: List<RecipeVideoModel> = emptyList()
)
