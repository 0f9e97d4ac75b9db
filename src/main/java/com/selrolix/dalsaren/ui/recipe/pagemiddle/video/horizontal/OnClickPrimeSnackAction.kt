package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

/**
 * A () -> Unit action whose call has no effect.
 */
object OnClickPrimeSnackAction : () -> Unit {
    override fun invoke() {
        // ignore
    }
}
