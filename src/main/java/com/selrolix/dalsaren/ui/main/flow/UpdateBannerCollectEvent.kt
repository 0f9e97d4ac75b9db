/*
 * Immutable event pairing banner and recipe IDs with category, image URL and collected state.
 */
package com.selrolix.dalsaren.ui.main.flow

data class UpdateBannerCollectEvent(
    val bannerId : String,
    val recipeId : String,
    val isCollected : Boolean,
    val categoryId : String,
    val imageUrl : String
)
