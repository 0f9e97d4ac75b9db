/*
 * Forwards the collected flag to the fragment, and a null value counts as not collected.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

class CollectedStateAction(private val fragment: PageVideoFragment) {

    operator fun invoke(collected: Boolean?) {
        fragment.setCollected(collected?:false)
    }
}
