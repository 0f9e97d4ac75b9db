/*
 * Detail-list entry pairing a list of RecipeRank values with an ApiRecipe.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.RecipeRank

data class RankItem(val list: List<RecipeRank>, val apiRecipe: ApiRecipe) : RecipeAdapterItem()
