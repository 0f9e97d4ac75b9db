/*
 * Row model for one collected recipe; only recipe is a constructor property, so name, nameAdj and
 * imageUrl are left out of equals and copy.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

import com.selrolix.dalsaren.model.recipe.Recipe

data class RecipeCollectItem(
    var recipe: Recipe? = null
) : BaseRecipeColleItem() {
    var name: String? = null
    var nameAdj: String? = null
    var imageUrl: String? = null
}
