/*
 * A (Boolean) -> Unit callback with an empty body, so each call has no effect.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

internal object ScaleListenerCallback : (Boolean) -> Unit {

    override fun invoke(isScaled: Boolean) {

    }

}
