package com.selrolix.dalsaren.util

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Property forms of [getAsyncTaskScheduler] and [getMainThreadScheduler]. */
val asyncTaskScheduler: Scheduler
    get() = getAsyncTaskScheduler()

val mainThreadScheduler: Scheduler
    get() = getMainThreadScheduler()

/** Delivers the stream's items on the IO scheduler. */
fun <T> applyIoTransformer(): ObservableTransformer<T, T> =
    ObservableTransformer { it.observeOn(Schedulers.io()) }

/** Delivers the stream's items on the main thread. */
fun <T> applyMainTransformer(): ObservableTransformer<T, T> =
    ObservableTransformer { it.observeOn(AndroidSchedulers.mainThread()) }
