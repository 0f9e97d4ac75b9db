/*
 * Callback for a loaded batch of child comments paired with a String. It only logs how many
 * comments arrived, under the RecipeCommentFragmentV2 tag.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import com.selrolix.dalsaren.util.LCLogger

object ChildCommentsLoaded :
    (Pair<List<ReecipeCommentItem.RecipeComment>, String>) -> Unit {
    override fun invoke(p1: Pair<List<ReecipeCommentItem.RecipeComment>, String>) =
        onChildCommentsLoaded(p1)

    fun onChildCommentsLoaded(it: Pair<List<ReecipeCommentItem.RecipeComment>, String>) {
        LCLogger.log("RecipeCommentFragmentV2", "加载子评论成功-- ${it.first.size}条")
    }
}
