/*
 * Detail-list entry bundling a Recipe, an ApiRecipe, a DraroDor and one RemotePic image; every
 * property is var, so it can be reassigned after creation.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

data class RecipeImageNoteItem(
    var recipe: Recipe,
    var apiRecipe: ApiRecipe,
    var draroDor: DraroDor,
    var image: RemotePic
) : RecipeAdapterItem()
