/*
 * Row model for a section heading, whose title RecipeColleTitleCell shows as it is.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

data class RecipeCollectTitleItem(
    var title: String? = null
) : BaseRecipeColleItem()
