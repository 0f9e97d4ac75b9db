/*
 * Records the verify_receipt pay step, then checks the subscription on the IO dispatcher and
 * returns the result's state with the repository's second value.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.io.repositories.PrimeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun querySignResult(fragment: PrimeFragment, id: String): Pair<String?, String?> {
    return withContext(Dispatchers.IO) {

        fragment.viewModel.updatePayStep("verify_receipt", null)
        val pair = PrimeRepository.instance.checkSubscription(id, fragment.viewModel.orderNo)
        // A null first element yields a null state.
        Pair(pair.first?.state, pair.second)

    }
}
