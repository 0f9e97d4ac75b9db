package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

/**
 * 用于convert显示的item
 */
data class RecipeImageNoteItem(
    var recipe: Recipe,
    var apiRecipe: ApiRecipe,
    var draroDor: DraroDor,
    var image: RemotePic
) : RecipeAdapterItem()
