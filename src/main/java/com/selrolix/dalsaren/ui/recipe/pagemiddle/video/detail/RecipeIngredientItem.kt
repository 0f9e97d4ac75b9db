/*
 * Carries one ingredient row: its name, its unit, and two amounts, an original one and a displayed
 * one.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class RecipeIngredientItem(
    val name: String,
    val originAmount: Float,
    val amount: Float,
    val unit: String
) : RecipeAdapterItem()
