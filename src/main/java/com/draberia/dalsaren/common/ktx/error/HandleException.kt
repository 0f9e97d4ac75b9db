/*
 * Holds at most one callback per error category, each in a nullable field. The public add methods
 * replace any callback already stored, so a second registration overwrites the first. The internal
 * acy methods invoke the stored callback and do nothing when none is set, so errors dispatched
 * before registration are dropped. acyHandleHttpException forwards to the callback set through
 * addHandleException.
 */
package com.draberia.dalsaren.common.ktx.error

/**
 * mvrx异常接口
 */
class HandleException {

    //全局异常捕获handleOtherException接口
    private var handleOtherException: ((ExceptionMessage) -> Unit)? = null
    //全局异常捕获handleDataParseException接口
    private var handleDataParseException: ((ExceptionMessage) -> Unit)? = null
    //全局异常捕获handleServerException接口
    private var handleServerException: ((Int,String) -> Unit)? = null
    //全局异常捕获handleException接口
    private var handleException: ((ExceptionMessage) -> Unit)? = null
    //全局异常捕获Error接口
    private var error: ((Throwable, ExceptionEnumType, ExceptionMessage) -> Unit)? = null

    /**
     * The callback takes its arguments in a different order than this method: the error type comes
     * second and the message third.
     */
    internal fun acyError(error: Throwable, msg: ExceptionMessage, errorType: ExceptionEnumType) {
        this.error?.invoke(error, errorType, msg)
    }

    internal fun acyHandleDataParseException(msg: ExceptionMessage) {
        handleDataParseException?.invoke(msg)
    }

    internal fun acyHandleHttpException(msg: ExceptionMessage) {
        handleException?.invoke(msg)
    }

    internal fun acyHandleOtherException(msg: ExceptionMessage) {
        handleOtherException?.invoke(msg)
    }

    internal fun acyHandleServerException(code:Int,msg: String) {
        handleServerException?.invoke(code,msg)
    }

    fun addHandleOtherException(handleOtherException: (ExceptionMessage) -> Unit) {
        this.handleOtherException = handleOtherException
    }
    fun addHandleServerException(handleServerException: (Int,String) -> Unit) {
        this.handleServerException = handleServerException
    }
    fun addHandleDataException(handleDataParseException: (ExceptionMessage) -> Unit) {
        this.handleDataParseException = handleDataParseException
    }
    fun addHandleException(handleException: (ExceptionMessage) -> Unit) {
        this.handleException = handleException
    }
    fun addException(error: (Throwable, ExceptionEnumType, ExceptionMessage) -> Unit) {
        this.error = error
    }
}
