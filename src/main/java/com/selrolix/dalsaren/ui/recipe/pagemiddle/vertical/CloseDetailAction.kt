/*
 * No-argument callback that closes the fragment's detail use case when invoked.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

internal class CloseDetailAction(private val fragment: PageVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.detailUseCase.close()
    }
}
