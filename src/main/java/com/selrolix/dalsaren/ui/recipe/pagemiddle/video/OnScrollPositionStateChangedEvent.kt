/*
 * A mutable holder, with every field nullable, for a recipe id, cursor, new videos and flow id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

data class OnScrollPositionStateChangedEvent(
    var recipeId: String?,
    var cursor: String?,
    var newData: List<RecipeVideoModel>?,
    var flowId: String?,
)
