/*
 * A callback that takes a pair of comment list and nullable string, and logs only how many
 * comments the list holds under the RecipeCommentFragmentV2 tag.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import com.selrolix.dalsaren.util.LCLogger

internal object ChildCommentsLoadedHandler : (Pair<List<ReecipeCommentItem.RecipeComment>, String?>) -> Unit {
        override fun invoke(result: Pair<List<ReecipeCommentItem.RecipeComment>, String?> ) {
            // The destructuring takes only the first component, so the String? half of the pair is
            // never read.
            val (comments: List<ReecipeCommentItem.RecipeComment>) = result;
            LCLogger.log("RecipeCommentFragmentV2", "加载子评论成功-- " + comments.size +"条");
        }
    }
