/*
 * Stops the WeChat channel when WeChat is missing, then sends signing and one-off payment down
 * separate paths.
 */
package com.selrolix.dalsaren.ui.prime

import com.draberia.dalsaren.common.ktx.toIO
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil

/**
 * 检查支付渠道，支付开始之前，先检查是否安装了微信
 */
suspend fun PrimePayFragment.checkPayChannel() {
    // True only when isWeChatInstalled reports false.
    val wechatInstalled = toIO { !AppUtils.isWeChatInstalled() }
    if (payChannel == "wechat_app" && wechatInstalled) {
        ToastUtil.show("请安装微信")
        return
    }
    // 签约的逻辑与单独充值的逻辑要拆开
    if (isSign()) {
        performSign()
    } else {
        performPay()
    }
}
