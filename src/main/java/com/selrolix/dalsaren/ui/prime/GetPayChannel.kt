/*
 * Fetches every pay channel and logs the first part of the returned pair; nothing is returned or
 * stored.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.util.LCLogger

/**
 * 查询支付渠道
 */
suspend fun PrimePayFragment.getPayChannel() {
    val payInfo = PrimeRepository.instance.getAllPayChannels()
    val payChannels = payInfo.first
    LCLogger.logDebug("PrimePayFragment", payChannels.toString())
}
