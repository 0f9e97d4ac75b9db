/*
 * Top-level accessors handing out the app's coroutine dispatchers, several under two names, as
 * functions and properties.
 */
package com.draberia.dalsaren.common.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Function forms of the dispatchers in ThreadPoolManagerKt, and the IO and main dispatchers.
 */
fun getDefaultDispatcher(): CoroutineDispatcher = defaultDispatcher

fun getSerialDispatcher(): CoroutineDispatcher = serialDispatcher

fun serialDispatcher(): CoroutineDispatcher = serialDispatcher

fun threadPoolDispatcher(): CoroutineDispatcher = threadPoolDispatcher

/**
 * The thread-pool dispatcher typed as a CoroutineContext, e.g. for withContext.
 */
fun threadPoolContext(): CoroutineContext = threadPoolDispatcher

/**
 * Main.immediate runs work at once when already on the main thread, without re-dispatching.
 */
fun getImmediateDispatcher(): CoroutineDispatcher {
    return Dispatchers.Main.immediate
}

val ioDispatcher: CoroutineDispatcher
    get() = Dispatchers.IO

fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

val mainDispatcher: CoroutineDispatcher
    get() = Dispatchers.Main

fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
