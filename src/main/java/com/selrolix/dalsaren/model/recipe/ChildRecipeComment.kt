/*
 * Gson-decodable wrapper that nests a cursor and a comment list, with the JSON key "comments"
 * mapped to recipeComments.
 */
package com.selrolix.dalsaren.model.recipe

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.Cursor

data class ChildRecipeComment(
  val content: ChildRecipeCommentContent
) {
  data class ChildRecipeCommentContent(
    val cursor: Cursor,
    @SerializedName("comments") val recipeComments: List<RecipeComment>
  )

}
