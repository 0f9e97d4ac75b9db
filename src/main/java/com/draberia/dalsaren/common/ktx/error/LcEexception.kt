/*
 * Defines error codes and extension helpers that route failures through ErrorHttpKtx.
 * getExceptionEnumTypeInfo, on a Throwable or an MvRx Fail, delegates to
 * ErrorHttpKtx.getExceptionInfo, and the message helpers read the message from the returned pair.
 * autoAppError and autoAppErrorOrCode attach side effects with doOnError, so the error still
 * reaches downstream subscribers.
 */
package com.draberia.dalsaren.common.ktx.error

import android.widget.Toast
import com.airbnb.mvrx.Fail
import com.draberia.dalsaren.common.BaseApplication
import io.reactivex.Observable

/**
 * 自定义异常
 */
const val ERROR_LOGIN = 1106
const val ERROR_CONNECT = 999
const val LC_LOGIN_EXPIRE = 1105
const val LC_REQUEST_SUCCESS = 1000//请求成功
const val LC_REQUEST_FAILED = 1001//请求filed
const val LC_NO_ERROR_CONNECT = android.R.attr.checkMark
const val LC_WX_NULL_RESP = android.R.attr.foreground
val DEFAULT_EXCEPTION_MESSAGE = ExceptionMessage("加载错误了")

private val defaultTime=3L

fun <T> Observable<T>.autoAppError(onError: (() -> Unit)?=null):Observable<T>{
    return doOnError{
        ErrorHttpKtx.exceptionInvokeApp(it)
        onError?.invoke()
    }
}

fun <T> Observable<T>.autoAppErrorOrCode(code: Int, message: String):Observable<T>{
    return doOnError{
        // The caller's message is shown only for an LcApiException whose errorCode equals code;
        // every other error shows the message resolved by getExceptionMessage.
        if(it is LcApiException&&code==it.errorCode){
            Toast.makeText(BaseApplication.appContext, message, Toast.LENGTH_SHORT).show()
        }else{
            Toast.makeText(BaseApplication.appContext, it.getExceptionMessage(), Toast.LENGTH_SHORT).show()
        }
    }
}

fun Fail<*>.getExceptionEnumTypeInfo(): Pair<ExceptionEnumType, ExceptionMessage> {
    return ErrorHttpKtx.getExceptionInfo(this.error)
}

fun Throwable.getExceptionEnumTypeInfo(): Pair<ExceptionEnumType, ExceptionMessage> {
    return ErrorHttpKtx.getExceptionInfo(this)
}

fun Throwable.getExceptionMessage(): String {
    return (this).getExceptionEnumTypeInfo().second.message
}

fun Fail<*>.getMessage(): String {
    return this.getExceptionEnumTypeInfo().second.message
}

/**
 * An LcApiException is returned unchanged; any other throwable is wrapped, and its resolved
 * message becomes the IOException message.
 */
fun Throwable.toLcApiException() = if (this is LcApiException) {
    this
} else {
    LcApiException(
        LC_NO_ERROR_CONNECT,
        "",
        this.getExceptionMessage()
    )
}

fun Throwable.checkPrintTrack(){
}
