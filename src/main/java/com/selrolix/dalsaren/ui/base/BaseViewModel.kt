/*
 * Gives view models coroutine helpers and an Rx subscription bag tied to their lifetime. launch
 * and async start work in viewModelScope but default to threadPoolDispatcher() rather than the
 * scope's own dispatcher. disposeOnClear registers a subscription, and onCleared disposes all of
 * them and cancels the scope together.
 */
package com.selrolix.dalsaren.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel : ViewModel() {
    /**
     * Holds every subscription registered through disposeOnClear until onCleared disposes them
     * all.
     */
    private val disposables = CompositeDisposable()

    fun <T> async(
        context: CoroutineContext = threadPoolDispatcher(),
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        return viewModelScope.async(context, start, block)
    }

    fun Disposable.disposeOnClear(): Disposable = also { disposables.add(it) }

    fun launch(
        context: CoroutineContext = threadPoolDispatcher(),
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(context, start, block)
    }

    override fun onCleared() {
        disposables.dispose()
        viewModelScope.cancel()
    }
}
