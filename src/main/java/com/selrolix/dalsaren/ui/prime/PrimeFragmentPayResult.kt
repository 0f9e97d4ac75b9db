/*
 * Decodes a Base64 order string from the credential and hands it to the Alipay SDK on the IO
 * dispatcher, wrapping the SDK's result map in AlipayResult.
 */
package com.selrolix.dalsaren.ui.prime

import android.util.Base64
import com.alipay.sdk.app.PayTask
import com.selrolix.dalsaren.pay.PayCredential
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AlipayResult

internal suspend fun summonAlPay(fragment: PrimeFragment, payIdent: PayCredential): AlipayResult {
    return withContext(Dispatchers.IO) {
        val base64Str = payIdent.encodedOrder
        // A null or empty encodedOrder becomes an empty order string instead of throwing.
        val decode = if (base64Str.isNullOrEmpty()) byteArrayOf() else Base64.decode(base64Str, Base64.NO_WRAP)
        val orderInfo = String(decode, Charsets.UTF_8)
        val activity = fragment.requireActivity()


        val alipay = PayTask(activity)
        AlipayResult(alipay.payV2(orderInfo, true))
    }
}
