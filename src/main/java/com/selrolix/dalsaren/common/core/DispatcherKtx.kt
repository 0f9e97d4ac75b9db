/*
 * Gives coroutine dispatchers short names. getIoDispatcher returns Dispatchers.IO, while
 * threadPoolDispatcher and backgroundDispatcher both read the same ThreadPoolManager dispatcher on
 * each access.
 */
package com.selrolix.dalsaren.common.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

val threadPoolDispatcher: CoroutineDispatcher
    get() = ThreadPoolManager.threadPoolDispatcher

val backgroundDispatcher: CoroutineDispatcher
    get() = ThreadPoolManager.threadPoolDispatcher
