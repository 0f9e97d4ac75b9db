/*
 * Extends the payment fragment with the handler for one sign-state answer. A state of "0" counts
 * as paid: it logs tracking, marks the user as prime, stops the loading view and the order
 * polling, and shows a confirmation dialog that cannot be dismissed. Any other state, or no state
 * at all, is passed to the countdown timer's retry with a reason.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.appcompat.app.AlertDialog
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.model.user.PrimeSignState
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

/**
 * Handles the result of a subscription sign-state query: on success finishes the purchase,
 * otherwise lets the countdown timer retry.
 */
internal fun PrimePayFragment.checkSignResult(signState: PrimeSignState?, signOrderId: String?, errReason: String?) {
    if (signState != null) {
        LCLogger.logDebug("PrimePayFragment", "订单id: $signOrderId 支付状态：${signState.state}")
        // The result goes into a fragment field, so other fragment code reads the latest outcome.
        isPaySuccess = signState.state == "0"
        if (isPaySuccess) {
            TrackRepository.instance.trackEvent(
                "verify_receipt_success",
                orderId,
                payChannel,
                args.goods.product_id
            )
            ToastUtil.showLong("开通会员成功")
            UserRegistry2.isPrime = true
            showLoading(false)
            // Disposing the order query stops polling so that the success path runs only once.
            queryOrderDisposable?.dispose()
            // The dialog cannot be cancelled, so the only way out is the button that calls
            // successBack.
            AlertDialog.Builder(requireContext())
                .setMessage("您已成功完成购买!")
                .setCancelable(false)
                .setPositiveButton("确定") { _, _ ->
                    successBack()
                }.show()
            TrackUtil.trackSubscribePrime(args.from, args.objectId, args.objectName)
            EventBus.instance.post(PayEvent(true, args.from))
        } else {
            // The raw state is put into the retry reason, for example "pay_status = 1".
            countDownTimer.retry("pay_status = ${signState.state}")
        }
    } else {
        // A null state means the query gave no answer, so the caller's errReason is used as the
        // retry reason.
        countDownTimer.retry(errReason)
    }
}
