/*
 * Treats a feedback message with no waiter as sent.
 */
@file:JvmName("FeedbackMsgKt")

package com.selrolix.dalsaren.model.home

/**
 * 是否是发送的消息
 */
fun FeedbackMsg?.isSend(): Boolean {
    // A null receiver also returns true.
    return this?.waiter == null
}
