/*
 * Parcelable holder for the recipe id and source passed from createIntent to
 * RecipeCommentActivity; either may be null.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class RecipeCommentActivityArg(
    val recipeId: String?,
    val from: String?
) : Parcelable
