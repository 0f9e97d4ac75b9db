/*
 * On a pay channel pick, builds a SelectPayChannelLaunch from the view model, the stored index and
 * the channel ident, then runs it in the view model's scope.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.ui.prime.model.PayChannel
import kotlinx.coroutines.CoroutineStart
import unnamed.s32

private class PrimeFragmentPayChannelSelector(
    private val fragment: PrimeFragment,
    private val index: Int
): (PayChannel) -> Unit {
    override fun invoke(channel: PayChannel) {
        val model = fragment.viewModel
        // launchIOState with its default dispatcher and start mode
        SelectPayChannelLaunch(model, s32.d, CoroutineStart.DEFAULT, index, model, channel.ident)
            .invoke(model.scope)
    }

}
