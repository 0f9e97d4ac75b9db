/*
 * Handles the result of a membership order query. A non-null order whose status is "2" completes
 * the purchase: it tracks the event, marks the user as prime, ends loading and polling, and shows
 * a confirmation dialog whose button runs successBack. A missing order or any other status is
 * passed to countDownTimer as a failed query.
 */
package com.selrolix.dalsaren.ui.prime

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

/**
 * Reports the dialog click to both analytics SDKs around successBack, so the confirm tap is
 * recorded either way.
 */
@SensorsDataInstrumented
private fun confirmPurchaseSuccess(fragment: PrimePayFragment, dialog: DialogInterface, which: Int) {
    Tracker.onClick(dialog, which)
    fragment.successBack()
    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
}

internal fun PrimePayFragment.checkOrderResult(
    order: PrimeOrder?,
    orderId: String,
    errorMsg: String
) {
    if (order != null) {
        LCLogger.logDebug(
            "PrimePayFragment",
            "订单id: $orderId 支付状态：${order.pay_status}"
        )
        // Only the exact string "2" counts as paid; null or "1" takes the else branch, e.g.
        // onQueryFailed("pay_status = 1").
        isPaySuccess = "2" == order.pay_status
        if (isPaySuccess) {
            TrackRepository.getInstance().trackPayEvent(
                "verify_receipt_success",
                this.orderId,
                payChannel,
                args.goods.product_id
            )
            ToastUtil.showLong("开通会员成功")
            UserRegistry2.setIsPrime(true)
            showLoading(false)
            // Stops the order-query subscription once payment is confirmed; the safe call skips
            // this when none is held.
            queryOrderDisposable?.dispose()
            // The dialog is not cancelable, so it can only close through the confirm button.
            AlertDialog.Builder(requireContext())
                .setMessage("您已成功完成购买!")
                .setCancelable(false)
                .setPositiveButton("确定") { dialog, which ->
                    confirmPurchaseSuccess(this, dialog, which)
                }.show()
            TrackUtil.trackSubscribePrime(args.from, args.objectId, args.objectName)
            EventBus.getInstance().postEvent(PayEvent(true, args.from))
        } else {
            countDownTimer.onQueryFailed("pay_status = ${order.pay_status}")
        }
    } else {
        // A null order passes the caller's errorMsg on as the failure reason.
        countDownTimer.onQueryFailed(errorMsg)
    }
}
