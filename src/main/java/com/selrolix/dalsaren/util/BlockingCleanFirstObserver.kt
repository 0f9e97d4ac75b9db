package com.selrolix.dalsaren.util

/**
 * 清洗获取第一个值的 blocking Get，只要一出现值就返回无需继续等待
 * <br>
 * [LCBlockingBaseObserver] 只是在 onComplete 和 onError 时才停止等待
 */
class BlockingCleanFirstObserver<T> : LCBlockingBaseObserver<T>() {
    /**
     * The error is only logged, never stored in error, so blockingGet returns null here instead of
     * throwing.
     */
    override fun onError(e: Throwable) {
        logger.logInfo(e.toString())
        disposable?.dispose()
        countDown()
    }

    override fun onNext(value: T & Any) {
        // Only the first value is kept; disposing and counting down releases blockingGet at once.
        if (this.value == null) {
            this.value = value
            disposable?.dispose()
            countDown()
        }
    }
}
