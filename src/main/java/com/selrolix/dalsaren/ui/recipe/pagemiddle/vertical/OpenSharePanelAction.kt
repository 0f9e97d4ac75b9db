/*
 * No-argument callback that opens the share panel with the argument true.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

internal class OpenSharePanelAction(private val fragment: PageVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.launchSharePanel(true)
    }
}
