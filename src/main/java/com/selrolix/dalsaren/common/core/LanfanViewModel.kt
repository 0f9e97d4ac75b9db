package com.selrolix.dalsaren.common.core

import android.os.AsyncTask
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx._internalSF
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.Success
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Passing false turns off MvRx debug-mode state checks.
 */
abstract class LanfanViewModel<S : MvRxState>(initialState: S) : BaseMvRxViewModel<S>(initialState) {

    /**
     * loading Progress View
     */
    val loadingLiveData = MutableLiveData<Boolean>()


    /**
     * First is a code: 0 loading, 1 success, 2 fail, 3 loading more, 4 load-more fail, 5 load-more
     * success, -1 anything else.
     */
    val loadState = MutableLiveData<Pair<Int, String>>()

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onLoadingChanged(loading: Boolean) {}

    /**
     * Called by the screens when the app's dark mode changes; view models whose items carry a
     * dark-mode stamp override it to restamp them.
     */
    open fun onDarkModeChanged(isDark: Boolean) {}


    /**
     * The default serial executor runs every default-context block one at a time, process-wide,
     * off the main thread.
     */
    fun launch(
            context: CoroutineContext = AsyncTask.SERIAL_EXECUTOR.asCoroutineDispatcher(),
            start: CoroutineStart = CoroutineStart.DEFAULT,
            block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(context = context, start = start, block = block)
    }

    /**
     * Subscribes to an async property; [onComplete] runs after either a failure or a success.
     */
    @OptIn(InternalMavericksApi::class)
    fun <T> asyncSubscribe(
            owner: LifecycleOwner,
            property: KProperty1<S, Async<T>>,
            mode: DeliveryMode = RedeliverOnStart,
            onFail: ((Throwable) -> Unit)? = null,
            onSuccess: ((T) -> Unit)? = null,
            onComplete: (() -> Unit)? = null
    ): Disposable {
        // Delegates to the owner-bound MvRx subscription (the one MavericksView.onAsync uses); it ends
        // with the owner. onComplete runs after the chosen callback and is skipped if that callback throws.
        val job = _internalSF(
                owner,
                property,
                mode,
                {
                    onFail?.invoke(it)
                    onComplete?.invoke()
                },
                onSuccess = {
                    onSuccess?.invoke(it)
                    onComplete?.invoke()
                })
        return Disposables.fromAction { job.cancel() }
    }

    /**
     * Uninitialized maps to -1 with an empty message.
     */
    fun Async<*>.postLoadMoreState(loadMore: Boolean) {
        val isLoading = this is Loading<*>
        val isSuccess = this is Success<*>
        val isFail = this is Fail<*>
        val finalState = when {
            isLoading && loadMore -> {
                3 to "loading more"
            }
            isSuccess && loadMore -> {
                5 to "LOAD_MORE_SUCCESS"
            }
            isFail && loadMore -> {
                4 to " LOAD_MORE_FAIL error:${(this as Fail<*>).error}"
            }
            isLoading && !loadMore -> {
                0 to "loading"
            }
            isSuccess && !loadMore -> {
                1 to "LOAD_SUCCESS"
            }
            isFail && !loadMore -> {
                2 to " LOAD_FAIL error:${(this as Fail<*>).error}"
            }
            else -> {
                -1 to ""
            }
        }
        // postValue allows background threads, but a value replaced before the main thread runs is
        // never delivered.
        loadState.postValue(finalState)
    }

    fun nullIfTrue(condition: Boolean, value: String): String? {
        return if (condition) null else value
    }

}
