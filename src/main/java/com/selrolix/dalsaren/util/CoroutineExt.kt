/*
 * Provides one shared coroutine scope and contexts for main, IO and default work. Each context
 * adds the same coroutine name and a handler that reports uncaught exceptions to Bugly.
 */
package com.selrolix.dalsaren.util

import com.tencent.bugly.crashreport.CrashReport
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob keeps one failed child from cancelling the scope's other children. mainContext is
 * a getter with no backing field, so reading it here works even though it is declared below.
 */
val scope = CoroutineScope(SupervisorJob() + mainContext)

/**
 * Every read builds a new context, handler and name; none of these contexts is cached.
 */
val ioContext: CoroutineContext
    get() = ioDispatcher + exceptionHandler + coroutineName

val mainContext: CoroutineContext
    get() = mainDispatcher + exceptionHandler + coroutineName

val defaultContext: CoroutineContext
    get() = defaultDispatcher + exceptionHandler + coroutineName

val coroutineName: CoroutineName
    get() = CoroutineName("lf-ktx-coroutine")

/**
 * 未捕获的异常上报到 Bugly
 */
val exceptionHandler: CoroutineExceptionHandler
    get() = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CrashReport.postCatchedException(exception)
        }
    }
