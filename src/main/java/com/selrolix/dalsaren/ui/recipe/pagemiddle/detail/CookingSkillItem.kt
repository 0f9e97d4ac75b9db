/*
 * Adapter item wrapping a list of ApiRecipe; equality and hash delegate to the list, so items
 * match when their lists hold equal recipes in the same order.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe

class CookingSkillItem(
    val recipes: List<ApiRecipe>
) : RecipeAdapterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CookingSkillItem) return false

        if (recipes != other.recipes) return false

        return true
    }

    override fun hashCode(): Int {
        return recipes.hashCode()
    }

    override fun toString(): String {
        return "CookingSkillItem(recipe=$recipes)"
    }
}
