/*
 * Immutable holder for a RecipeVideoModel list, which is empty by default.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

data class VideoEvent(
    val newData: List<RecipeVideoModel> = listOf()
)
