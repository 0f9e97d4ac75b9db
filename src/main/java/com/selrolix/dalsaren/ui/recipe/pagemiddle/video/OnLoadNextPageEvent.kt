/*
 * Mutable data holder for a recipe id, receiver, flow id and RecipeVideoModel list.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

data class OnLoadNextPageEvent(
    var selectedRecipeId: String,
    var receiver: Int,
    var flowId: String,
    var newData: List<RecipeVideoModel>,
) {
    companion object
}
