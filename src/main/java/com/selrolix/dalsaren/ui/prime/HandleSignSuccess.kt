/*
 * Handles a successful pre-sign response. It stores the returned code as preContractCode, ends
 * loading and opens preSubscribeId as a URL through PayUtils.openEntrustWeb.
 */
package com.selrolix.dalsaren.ui.prime

import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.model.user.PrimePreSignState
import com.selrolix.dalsaren.pay.PayUtils

internal fun PrimePayFragment.handleSignSuccess(state: HttpState<*>) {
    // Only the Success class is checked at runtime; the Pair's element types are unchecked.
    @Suppress("UNCHECKED_CAST")
    val data = (state as HttpState.Success<Pair<PrimePreSignState, *>>).t
    preContractCode = data.first.code
    showLoading(false)
    val url = data.first.preSubscribeId
    PayUtils.openEntrustWeb(url)
}
