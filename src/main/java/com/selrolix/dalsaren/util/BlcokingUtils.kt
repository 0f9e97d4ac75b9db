/*
 * Blocks the calling thread until the Observable yields through BlockingCleanFirstObserver, giving
 * null when blockingGet throws a RuntimeException.
 */
package com.selrolix.dalsaren.util

import io.reactivex.Observable

val logger = LCLogger(tag = "BlcokingUtils.kt")

/**
 * 阻塞获取结果，获取失败时返回 null
 */
fun <T> Observable<T>.genericBlockingGet(): T? {
    val observer: LCBlockingBaseObserver<T> = BlockingCleanFirstObserver()
    subscribe(observer)
    try {
        return observer.blockingGet()
    } catch (e: RuntimeException) {
        // noop
    }
    return null
}
