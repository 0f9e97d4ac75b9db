/*
 * Callback taking a posted comment paired with an Int. Invoking it runs an empty handler.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

object CommentPosted : (Pair<ReecipeCommentItem.RecipeComment, Int>) -> Unit {
    override fun invoke(p1: Pair<ReecipeCommentItem.RecipeComment, Int>) = onCommentPosted(p1)
    fun onCommentPosted(it: Pair<ReecipeCommentItem.RecipeComment, Int>) {
    }
}
