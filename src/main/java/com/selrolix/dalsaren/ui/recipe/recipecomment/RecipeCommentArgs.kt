/*
 * Parcelable pair of a nullable recipe id and source, the same shape as RecipeCommentActivityArg.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class RecipeCommentArgs(
    val recipeId: String?, val from: String?
) : Parcelable
