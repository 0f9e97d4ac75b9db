/*
 * Builds coroutine contexts that pair a chosen dispatcher with one shared name and a handler that
 * prints uncaught errors. It also exposes an app-wide scope built on the default context.
 */
package com.draberia.dalsaren.common.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
 */
val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + createDefaultContext())

fun createDefaultContext(): CoroutineContext =
    defaultDispatcher() + getExceptionHandler() + getContextName()

/** 创建协程上下文，调度器为[ioDispatcher] */
fun createIoContext(): CoroutineContext = ioDispatcher() + getExceptionHandler() + getContextName()

/** 创建协程上下文，调度器为[computeDispatcher] */
fun createComputeContext(): CoroutineContext = computeDispatcher() + getExceptionHandler() + getContextName()

/** 协程的名字,固定为 "lf-ktx-coroutine" */
fun getContextName(): CoroutineName = CoroutineName("lf-ktx-coroutine")

/** 全局异常处理器 */
fun getExceptionHandler(): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Each call makes a new handler that only prints the stack trace, so uncaught failures in
        // launched coroutines are logged rather than crashing the app.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
