/*
 * Top-level shortcuts to the shared dispatchers. defaultDispatcher is Main.immediate, which skips
 * redispatching when the caller is already on the main thread.
 */
package com.draberia.dalsaren.common.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val defaultDispatcher: CoroutineDispatcher
    get() = Dispatchers.Main.immediate

val serialDispatcher: CoroutineDispatcher
    get() = ThreadPoolManager.getSerialDispatcher()

val threadPoolDispatcher: CoroutineDispatcher
    get() = ThreadPoolManager.getThreadPoolDispatcher()
