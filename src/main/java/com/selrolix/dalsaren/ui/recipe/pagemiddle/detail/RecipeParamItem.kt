package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * 菜谱的制作时长、难度、收藏数量
 */
data class RecipeParamItem(
    val time: CharSequence?,
    val difficulty: CharSequence?,
    val collect: CharSequence?
): RecipeAdapterItem()
