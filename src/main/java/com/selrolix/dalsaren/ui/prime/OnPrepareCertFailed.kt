/*
 * Toasts a payment-credential failure and passes the same text to trackFail, without calling
 * showLoading.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.util.ToastUtil

/**
 * 请求支付凭证失败
 */
suspend fun PrimePayFragment.onPrepareCertFailed(errorMsg: String) {
    ToastUtil.show("请求支付凭证失败 --> $errorMsg")
    trackFail("请求支付凭证失败 --> $errorMsg")
}
