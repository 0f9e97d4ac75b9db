/*
 * Reports a failed subscription creation by toasting the error, ending loading and recording the
 * failure through trackFail.
 */
package com.selrolix.dalsaren.ui.prime

import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.util.ToastUtil

internal fun PrimePayFragment.handleSignError(state: HttpState<*>) {
    // Callers must pass HttpState.Error; any other state throws ClassCastException here.
    val errorMsg = (state as HttpState.Error).exceptionMessage
    ToastUtil.showLong("创建订阅失败-> $errorMsg")
    showLoading(false)
    trackFail("创建订阅失败 --> ${state.e.message}")
}
