/*
 * A singleton Boolean callback whose invocation ignores its argument and returns.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

// HorizontalVideoView.unbind 中使用的空回调：do nothing
object HorizontalVideoViewUnbindLambda: (Boolean) -> Unit {
    /**
     * Either flag value is accepted; nothing is stored or signalled.
     */
    override fun invoke(flag: Boolean) { return }
}
