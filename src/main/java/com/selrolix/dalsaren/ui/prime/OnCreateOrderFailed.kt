/*
 * Toasts an order-creation error, turns loading off, and passes the same text to trackFail.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.util.ToastUtil

/***
 * 创建订单失败
 */
suspend fun PrimePayFragment.onCreateOrderFailed(errorMsg: String) {
    ToastUtil.show("创建订单失败 --> $errorMsg")
    showLoading(false)
    trackFail("创建订单失败 --> $errorMsg")
}
