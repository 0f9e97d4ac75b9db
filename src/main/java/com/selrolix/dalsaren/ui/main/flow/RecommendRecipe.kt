/*
 * Models a feed recipe item as an immutable data class that is also a BaseModel and a Video,
 * exposing its URLs and play state through overridden properties; the companion factory maps an
 * ApiRecipe into it, replacing missing text with empty strings.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.recipe.ApiRecipe

/**
 * Every constructor property takes part in equals, so replacing the Long.MIN_VALUE default of
 * shouldForceRefresh or checkDarkMode makes a copy unequal to the original.
 */
data class RecommendRecipe(
    val releaseVideo: Boolean,
    val shouldForceRefresh: Long = Long.MIN_VALUE,
    override val shouldPlay: Int = -1,
    val id: String,
    val name: String,
    val nameAj: String,
    override val squareImageUrl: String,
    override val imageUrl: String,
    override val videoUrl: String,
    override val squareVideoUrl: String,
    val collected: Boolean,
    val nCollected: Int,
    val url: String,
    val watchType: Int = 1,
    val recipe: ApiRecipe,
    val label: String = "",
    val showButton: Boolean = false,
    val taskItemId: String = "",
    val checkDarkMode: Long = Long.MIN_VALUE,
    val type: Int = 0,
    val isVip: Boolean = false,
) : BaseModel(), Video {
    companion object {
        /**
         * releaseVideo is set to false, watchType is copied from the recipe, and shouldPlay and
         * the fields after recipe keep their defaults.
         */
        fun fromApiRecipe(recipe: ApiRecipe): RecommendRecipe {
            return RecommendRecipe(
                releaseVideo = false,
                id = recipe.id ?: "",
                name = recipe.name ?: "",
                nameAj = recipe.nameAdj ?: "",
                squareImageUrl = recipe.image?.squareSmallRes ?: "",
                imageUrl = recipe.image?.smallRes ?: "",
                videoUrl = recipe.vodVideo?.videoUrl ?: "",
                squareVideoUrl = recipe.vodVideoSquare?.videoUrl ?: "",
                collected = recipe.collected,
                nCollected = if (recipe.nCollects.isNullOrEmpty()) {
                    0
                } else {
                    // "12" gives 12; text that is not an integer makes toInt throw
                    // NumberFormatException.
                    recipe.nCollects.toInt()
                },
                url = recipe.url ?: "",
                watchType = recipe.watchType,
                recipe = recipe
            )
        }
    }
}
