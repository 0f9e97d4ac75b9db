/*
 * Turns any Throwable or mvrx Fail into a displayable message through
 * ErrorHttpKtx.resolveErrorPair, which yields a pair whose second part is the message. It also
 * wraps errors as LcApiException and hooks Rx Observables to toast or report errors. Every
 * operator here uses doOnError, so it only adds a side effect and the error still reaches the
 * subscriber.
 */
@file:JvmName("LcEexceptionKt")

package com.draberia.dalsaren.common.net.error

import android.widget.Toast
import com.airbnb.mvrx.Fail
import com.draberia.dalsaren.common.BaseApplication
import io.reactivex.Observable

/**
 * An existing LcApiException is returned unchanged; any other Throwable is wrapped with its
 * resolved message as error and errorMessage left empty.
 */
fun Throwable.toLcApiException() = when (this) {
    is LcApiException -> this
    else -> LcApiException(errorCode = android.R.attr.checkMark, error = this.getErrorMessage())
}

/**获取 fail 的错误信息，去除掉错误类型**/
fun Fail<*>.getFailMessage() = this.failToErrorPair().second.message

/**获取异常的错误信息，去除掉错误类型**/
fun Throwable.getErrorMessage() = this.toErrorPair().second.message

/**获取异常类型和异常提示语**/
fun Throwable.toErrorPair() = ErrorHttpKtx.resolveErrorPair(this)

/**获取异常类型和异常提示语**/
fun Fail<*>.failToErrorPair() = ErrorHttpKtx.resolveErrorPair(this.error)

private val loadingError = ExceptionMessage("加载错误了")

fun Throwable.ignoreError() {}

/**
 * Toasts the given text only for an LcApiException with a matching errorCode; every other error
 * toasts its own resolved message.
 */
fun <T : Any> Observable<T>.toastOnError(errorCode: Int, errorMessage: String) = doOnError { error ->
    if (error is LcApiException && errorCode == error.errorCode) {
        Toast.makeText(BaseApplication.appContext, errorMessage, Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(BaseApplication.appContext, error.getErrorMessage(), Toast.LENGTH_SHORT).show()
    }
}

/** Toasts the resolved message of any error; the error still propagates. */
fun <T : Any> Observable<T>.toastOnError() = doOnError { error ->
    Toast.makeText(BaseApplication.appContext, error.getErrorMessage(), Toast.LENGTH_SHORT).show()
}

/**
 * Reports the error through ErrorHttpKtx.exceptionInvokeApp before running the optional callback.
 */
fun <T : Any> Observable<T>.callOnError(onError: (() -> Unit)? = null) = doOnError { error ->
    ErrorHttpKtx.exceptionInvokeApp(error)
    onError?.invoke()
}

/** The function form of [callOnError] that some callers use. */
@JvmName("callOnErrorOf")
fun <T : Any> callOnError(observable: Observable<T>, onError: (() -> Unit)? = null) = observable.callOnError(onError)
