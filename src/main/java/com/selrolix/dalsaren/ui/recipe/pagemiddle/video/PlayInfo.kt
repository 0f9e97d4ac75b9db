/*
 * Playback snapshot of a recipe video: stop time, first-play and pause flags, and model.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import com.selrolix.dalsaren.model.BaseModel

data class PlayInfo(
    val stopTime: Long = 0,
    val isFirstPlay: Boolean = true,
    val isPausing: Boolean = false,
    val model: RecipeVideoModel?

) : BaseModel()
