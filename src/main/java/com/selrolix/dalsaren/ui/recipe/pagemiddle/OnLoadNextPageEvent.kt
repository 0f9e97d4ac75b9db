/*
 * Mutable holder of selected recipe, receiver, flow id and recipe models, empty by default.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class OnLoadNextPageEvent(
    var selectedRecipeId: String,
    var receiver: Int,
    var flowId: String,
    var newData: List<RecipeVideoModel> = listOf()
) {
    companion object
}
