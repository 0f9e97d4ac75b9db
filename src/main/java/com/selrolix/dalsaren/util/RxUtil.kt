/*
 * RxJava helpers: a chaining add for CompositeDisposable, plus the main-thread scheduler and a
 * scheduler on AsyncTask's shared pool.
 */
package com.selrolix.dalsaren.util

import android.os.AsyncTask
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Returns the same composite, so calls can be chained.
 */
fun CompositeDisposable.addTo(disposable: Disposable): CompositeDisposable {
    add(disposable)
    return this
}

fun getMainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

fun getAsyncTaskScheduler(): Scheduler = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR)
