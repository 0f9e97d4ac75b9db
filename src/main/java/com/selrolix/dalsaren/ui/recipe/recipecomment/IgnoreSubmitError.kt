/*
 * Error callback for submitting a comment that discards the Throwable.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

object IgnoreSubmitError : (Throwable) -> Unit {
    override operator fun invoke(p1: Throwable) = onError(p1)
    fun onError(it: Throwable) {
    }
}
