/*
 * Holds a recipe step's optional picture or video, its caption, position and recipe id as an
 * adapter row.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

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
