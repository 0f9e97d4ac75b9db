/*
 * A data class that holds a nullable RecipeRank together with a nullable recipe id and name.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.RecipeRank

data class OpenRankPageEvent (val data: RecipeRank?, val recipeId: String?, val recipeName: String?)
