/*
 * A (Boolean) -> Unit callback that ignores its argument and has no effect.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

internal object CollectFunCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
