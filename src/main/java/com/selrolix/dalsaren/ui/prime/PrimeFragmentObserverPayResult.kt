/*
 * Reacts to a payment result: code 0 starts polling the view model's order, and any other code
 * resets payment state and hides loading.
 */
package com.selrolix.dalsaren.ui.prime

import unnamed.LogUtil
import unnamed.PayResult

private class PrimeFragmentObserverPayResult(private val fragment: PrimeFragment): (PayResult) -> Unit {
    override fun invoke(result: PayResult) {
        if (result.code == 0 /*如果支付成功了*/) {
            LogUtil.show("\u652f\u4ed8\u6210\u529f\uff0c\u6b63\u5728\u5f00\u901a...")
            fragment.startPollPayResult(fragment.viewModel.orderId, false)  // 开始轮询查询支付结果
        } else {
            fragment.viewModel.isPaying = false  // 支付失败，重置标志位
            LogUtil.show(result.message)
            fragment.viewModel.onPayFailed(result.message)
            // Loading is hidden only on failure; the success branch leaves it as it is while
            // polling.
            fragment.showLoading(false)
        }
    }
}
