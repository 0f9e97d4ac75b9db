/*
 * After a successful payment, shows a progress toast and starts polling the order by its id.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.util.ToastUtil

/**
 * 支付成功后，开始轮询订单
 */
suspend fun PrimePayFragment.onPaySuccess(order: PrimeOrder) {
    ToastUtil.show("支付成功，正在开通...")
    pollQueryOrder(order.id)
}
