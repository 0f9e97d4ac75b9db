/*
 * Blocks a caller on a one-count latch until the observer is released, by onComplete here or by a
 * subclass. blockingGet then rethrows any stored error or returns value. dispose marks the
 * observer and cancels upstream, and a subscription that arrives after disposal is cancelled at
 * once.
 */
package com.selrolix.dalsaren.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.util.BlockingHelper
import io.reactivex.internal.util.ExceptionHelper
import java.util.concurrent.CountDownLatch

/**
 * 清洗同步阻塞等待的 Observerable.blockingGet()，
 * 只在 onComplete 和 onError 时才停止等待
 */
abstract class LCBlockingBaseObserver<T> : CountDownLatch(1), Observer<T>, Disposable {
    var value: T? = null
    var error: Throwable? = null
    private var upstream: Disposable? = null
    protected val disposable get() = upstream

    fun blockingGet(): T? {
        // Skips waiting when the latch has already been released.
        if (count != 0L) {
            try {
                BlockingHelper.verifyNonBlocking()
                await()
            } catch (ex: InterruptedException) {
                // When interrupted, cancels upstream before rethrowing the exception wrapped.
                dispose()

                // wrap and rethrow
                throw ExceptionHelper.wrapOrThrow(ex)
            }
        }
        val ex = error
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex)
        }
        return value
    }

    override fun onComplete() {
        countDown()
    }

    override fun onSubscribe(d: Disposable) {
        upstream = d
        if (isDisposed) {
            d.dispose()
        }
    }

    @Volatile
    private var disposed = false
    override fun isDisposed(): Boolean {
        return disposed
    }

    override fun dispose() {
        disposed = true
        upstream?.dispose()
    }
}
