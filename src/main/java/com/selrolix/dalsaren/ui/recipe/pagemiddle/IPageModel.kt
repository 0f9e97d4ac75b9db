/*
 * Read-only recipe id, watch type and story position that PageModel implements.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

interface IPageModel {
    val recipeId: String
    val watchType: Int
    val currentStoryPos: Int
}
