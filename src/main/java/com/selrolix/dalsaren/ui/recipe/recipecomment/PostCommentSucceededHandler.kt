/*
 * A callback that takes a comment and an Int as a pair; its body uses neither value.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

internal object PostCommentSucceededHandler : (Pair<ReecipeCommentItem.RecipeComment, Int>) -> Unit {
        override fun invoke(result: Pair<ReecipeCommentItem.RecipeComment, Int> ) {
        }
    }
