/*
 * Immutable data holder: recipe id, collect flag, watch type, image, source, flow id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class CollectStateBean(
    val recipeId: String,
    val toCollect: Boolean,
    val watchType: Int,
    val recipeImageUrl: String,
    val from: String,
    val flowId: String = ""
)
