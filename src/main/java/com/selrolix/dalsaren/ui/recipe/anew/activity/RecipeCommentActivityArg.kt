/*
 * Parcelable launch arguments for the recipe comment screen: the recipe id and the from string.
 */
package com.selrolix.dalsaren.ui.recipe.anew.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeCommentActivityArg(
    val recipeId: String,
    val from: String
) : Parcelable
