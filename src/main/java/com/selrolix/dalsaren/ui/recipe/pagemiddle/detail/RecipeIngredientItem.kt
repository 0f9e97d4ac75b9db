package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * 食材列表的每一项
 */
data class RecipeIngredientItem(val name: String,
                                val originAmount: Float,
                                val amount: Float,
                                val unit: String): RecipeAdapterItem()
