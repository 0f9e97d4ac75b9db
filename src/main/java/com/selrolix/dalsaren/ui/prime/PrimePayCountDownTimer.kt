package com.selrolix.dalsaren.ui.prime

import android.os.CountDownTimer

import com.draberia.dalsaren.common.ktx.launch
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.util.ToastUtil

/**
 * Runs 30 seconds with 1-second ticks; onTick does nothing, so only onFinish has an effect.
 */
class PrimePayCountDownTimer(private val fragment: PrimePayFragment): CountDownTimer(30 * 1000L, 1000L) {

    var verifyCode: String = ""

    override fun onTick(millisUntilFinished: Long) {
    }

    /** A query that did not confirm the payment: its reason is reported if the time runs out. */
    fun onQueryFailed(reason: String?) {
        verifyCode = reason.orEmpty().ifEmpty { "unknown" }
    }

    /** The sign poll's form of [onQueryFailed]. */
    fun retry(reason: String?) = onQueryFailed(reason)

    override fun onFinish() {
        fragment.launch {
            // An empty verifyCode means no verification is pending, so the timeout does nothing.
            if (verifyCode.isNotEmpty()) {
                ToastUtil.show("订单验证超时，请联系客服")
                TrackRepository.getInstance().trackEvent(
                    "verify_receipt_failed",
                    fragment.orderId,
                    fragment.payChannel,
                    fragment.args.goods.product_id,
                    verifyCode
                )
                // 取消轮询查询订单
                fragment.queryOrderDisposable?.dispose()
            }
        }
    }
}
