/*
 * Carries only a comment total, which Gson reads from the n_comments key.
 */
package com.selrolix.dalsaren.model.recipe

import com.google.gson.annotations.SerializedName

data class RecipeCommentWrapper (
    @SerializedName(value = "n_comments")
    val nComments: Int
)
