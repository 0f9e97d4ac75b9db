/*
 * Row data for a step's image and video; showPlayButton is mutable so the cell can restore overlay
 * state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

data class RecipeStepImageItem(
    val image: RemotePic?,
    val video: PicVideo?,
    val index: Int = 0,
    var showPlayButton: Boolean = true,
    val recipeId: String?
) : RecipeAdapterItem()
