/*
 * Adapter row data holding the recipes shown in one cooking-skill carousel.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class CookingSkillItem(
  val recipe: List<ApiRecipe>
) : RecipeAdapterItem()
