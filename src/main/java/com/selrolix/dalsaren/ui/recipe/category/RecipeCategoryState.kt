/*
 * Screen state holding the recipe-tag request, which starts as Mavericks' Uninitialized, and an
 * untyped tags list that starts empty.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.model.RecipeTag

data class RecipeCategoryState(
    val request: Async<List<RecipeTag>> = Uninitialized,
    val tags: List<Any> = emptyList(),
) : LanfanState()
