/*
 * Sealed base for every row model shown by RecipeCollectionAdapter; each subclass fixes one row
 * type.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

sealed class BaseRecipeColleItem {

}
