/*
 * Top-level accessors for the shared dispatchers, compiled into ThreadPoolManagerKt for Java
 * callers.
 */
@file:JvmName("ThreadPoolManagerKt")

package com.selrolix.dalsaren.common.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun getImmediateDispatcher(): CoroutineDispatcher {
    // Runs on the spot, without redispatch, when already on the main thread.
    return Dispatchers.Main.immediate
}

fun getSerialDispatcher(): CoroutineDispatcher {
    return ThreadPoolManager.serialDispatcher
}

fun getThreadPoolDispatcher(): CoroutineDispatcher {
    return ThreadPoolManager.threadPoolDispatcher
}
