/*
 * Row model pairing a recipe with the ranks shown as its tags.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.RecipeRank

data class RankItem(val list: List<RecipeRank>, val apiRecipe: ApiRecipe) : RecipeAdapterItem()
