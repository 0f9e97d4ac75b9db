/*
 * A Throwable handler whose invoke does nothing, so any error passed in is dropped.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

object IgnoreFirstError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are ignored.
    }
}
