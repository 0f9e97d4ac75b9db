package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * 食材标题
 */
data class RecipeIngredientTitleItem(
    val recipeId: String,
    val title: String,
    val subtitle: String?,
    val shouldShowIngSelector: Boolean,
    // 菜谱的原始份量
    val originValue: Float,
    val newServeValue : Float
): RecipeAdapterItem()
