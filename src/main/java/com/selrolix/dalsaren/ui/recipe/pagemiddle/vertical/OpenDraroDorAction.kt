/*
 * No-argument callback that opens the note editor with the source "recipe_detail".
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

internal class OpenDraroDorAction(private val fragment: PageVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.openNoteEditor("recipe_detail")
    }
}
