/*
 * Shows the collect snackbar on the root layout for a collect result, then syncs the collected
 * flag to the detail use case.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.CollectResult

/**
 * 收藏 snackBar
 */
class SnackBarAction(private val fragment: PageVideoFragment) {
    operator fun invoke(event: CollectResult?) {
        fragment.run {
            // A null result shows nothing and leaves the use case unchanged.
            if (event == null) return
            snackBarUseCase.toSnackBar(
                event.collected,
                binding.rootLayout,
                event.completed,
                event.text,
                event.action
            )
            detailUseCase.setCollected(event.collected)
        }
    }
}
