/*
 * Shared logger tagged RecipeCollectionAdapter, used by RecipeHistoryCell.
 */
@file:JvmName("RecipeCollectionAdapterKt")

package com.selrolix.dalsaren.ui.recipe.recipehistory

import com.selrolix.dalsaren.util.LCLogger

val LOGGER = LCLogger(tag = "RecipeCollectionAdapter")
