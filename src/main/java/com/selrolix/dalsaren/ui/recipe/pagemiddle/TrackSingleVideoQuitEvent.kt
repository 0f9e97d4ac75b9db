/*
 * Immutable payload pairing a play duration with a recipe id and a first-play flag.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class TrackSingleVideoQuitEvent(
    val duration: Long,
    val recipeId: String?,
    // 是否是首次播放
    val isFirstPlay: Boolean,
)
