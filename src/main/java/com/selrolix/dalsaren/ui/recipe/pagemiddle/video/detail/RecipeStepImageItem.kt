/*
 * Holds one step's picture, video, index and spoken text; showPlayButton is mutable so the cell
 * can keep playback state across rebinds.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

data class RecipeStepImageItem(
    val image: RemotePic?,
    val video: PicVideo?,
    val index: Int = 0,
    var showPlayButton: Boolean = true,
    val recipeId: String,
    val text: String
) : RecipeAdapterItem()
