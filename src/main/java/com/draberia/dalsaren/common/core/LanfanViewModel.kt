/*
 * A MvRx view model base that adds three things: an asyncSubscribe overload with a shared
 * after-either-outcome callback, translation of Async values into status pairs posted on
 * loadMoreLiveData, and coroutine launching inside viewModelScope.
 */
package com.draberia.dalsaren.common.core

import android.os.AsyncTask

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.Success

import io.reactivex.disposables.Disposable

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

abstract class LanfanViewModel<S : MvRxState>(
    initialState: S,
) : BaseMvRxViewModel<S>(initialState) {

    /**
     * first is a status code from the companion constants, second is a message; the pair is (-1,
     * "") when no branch matches.
     */
    val loadMoreLiveData = MutableLiveData<Pair<Int, String?>>()

    init {
        // 创建后未被使用
        MutableLiveData<Boolean>()
    }

    //状态处理
    private companion object {
        /**
         * Codes 0 to 2 describe a first or refresh load, and 3 to 5 describe appending more.
         */
        const val LOADING = 0;
        const val LOAD_SUCCESS = 1;
        const val LOAD_FAIL = 2;
        const val LOADING_MORE = 3;
        const val LOAD_MORE_FAIL = 4;
        const val LOAD_MORE_SUCCESS = 5;
    }

    fun <R> asyncSubscribe(
        owner: LifecycleOwner,
        prop1: KProperty1<S, Async<R>>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        onFail: ((Throwable) -> Unit)? = null,
        onSuccess: ((R) -> Unit)? = null,
        doOnNext: (() -> Unit)? = null,
    ): Disposable = asyncSubscribe(owner, prop1, deliveryMode, {
        // doOnNext runs after either outcome, even when onFail or onSuccess is null.
        onFail?.invoke(it)
        doOnNext?.invoke()
    }, {
        onSuccess?.invoke(it)
        doOnNext?.invoke()
    })

    public fun postLoadMoreState(asyncActionBlock: Async<*>, isLoadMore: Boolean) {
        loadMoreLiveData.postValue(
            when {
                // For example, Fail with isLoadMore true posts (4, " LOAD_MORE_FAIL
                // error:<error>"), and Uninitialized posts (-1, ""). postValue allows calls off
                // the main thread; only the latest value is delivered if several are posted before
                // dispatch.
                asyncActionBlock is Loading && isLoadMore -> LOADING_MORE to "loading more"
                asyncActionBlock is Success && isLoadMore -> LOAD_MORE_SUCCESS to "LOAD_MORE_SUCCESS"
                asyncActionBlock is Fail && isLoadMore -> LOAD_MORE_FAIL to " LOAD_MORE_FAIL error:${asyncActionBlock.error}"
                asyncActionBlock is Loading && !isLoadMore -> LOADING to "loading"
                asyncActionBlock is Success && !isLoadMore -> LOAD_SUCCESS to "LOAD_SUCCESS"
                asyncActionBlock is Fail && !isLoadMore -> LOAD_FAIL to " LOAD_FAIL error:${asyncActionBlock.error}"
                else -> -1 to ""
            }
        )
    }

    open fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * The default context wraps AsyncTask.SERIAL_EXECUTOR, so blocks run one at a time in
     * submission order; jobs are cancelled when viewModelScope is cleared.
     */
    fun launch(
        context: CoroutineContext = AsyncTask.SERIAL_EXECUTOR.asCoroutineDispatcher(),
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch(context, start, block)
}
