package com.selrolix.dalsaren.ui.prime

import kotlinx.coroutines.CoroutineStart
import unnamed.s32

/**
 * Reloads pay channels through the view model, inside the view model's own scope.
 */
private class PrimeFragmentRefreshPayChannel(private val fragment: PrimeFragment): () -> Unit {
    override fun invoke() {
        val model = fragment.viewModel
        // launchIOState with its default dispatcher and start mode
        RefreshPayChannelLaunch(model, s32.d, CoroutineStart.DEFAULT, model).invoke(model.scope)
    }

}
