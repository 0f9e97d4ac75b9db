/*
 * A (Throwable) -> Unit callback whose body does nothing with the error.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

internal object ChildCommentFailedHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
        }
    }
