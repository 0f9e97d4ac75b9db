/*
 * Base view model that adds an Rx disposable container, a Mutex and a LiveData stream of loading
 * codes to a Mavericks view model. Subclasses register Rx subscriptions through addDisposable so
 * onCleared can release them. They watch Async state properties with asyncSubscribe and map each
 * Async change to a code and message with postLoadingState, which screens observe through
 * loadingState. reduce and launchSerialIOState hand over the current state as receiver, for
 * synchronous work or for work on the serial IO dispatcher.
 */
package com.draberia.dalsaren.common.core

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.didiglobal.booster.instrument.ShadowToast
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.net.error.getFailMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty1

abstract class LcViewModel<S : MavericksState>(initialState: S) :
    MavericksViewModel<S>(initialState) {

    /**
     * With PUBLICATION, racing threads may each build a Mutex, but all of them see the first one
     * stored, so callers share one lock.
     */
    val mutex: Mutex by lazy(LazyThreadSafetyMode.PUBLICATION) { Mutex() }
    val disposables = CompositeDisposable()
    /**
     * Pairs a code from the companion constants with a message. Because postValue coalesces,
     * observers may see only the last of several values posted before the main thread runs.
     */
    val loadingState = MutableLiveData<Pair<Int, String>>()

    init {
        MutableLiveData<Any>()
    }

    /**
     * Returns its argument so a subscription can be registered inline where it is created.
     */
    fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    companion object {
        const val UNKNOWN = -1
        const val LOADING = 0
        const val LOAD_SUCCESS = 1
        const val LOAD_FAIL = 2
        const val LOAD_MORE_LOADING = 3
        const val LOAD_MORE_FAIL = 4
        const val LOAD_MORE_SUCCESS = 5
    }

    @SuppressLint("MissingSuperCall")
    override fun onCleared() {
        super.onCleared()
        // clear disposes every registered subscription but leaves the container usable for later
        // additions.
        disposables.clear()
    }

    open fun onLoadingChanged(loading: Boolean) {

    }

    /**
     * Called by the screens when the app's dark mode changes; view models whose items carry a
     * dark-mode stamp override it to restamp them.
     */
    open fun onDarkModeChanged(isDark: Boolean) {
    }

    /**
     * Runs [block] on the current state (as withState does), with the state as receiver; the block
     * changes it through setState.
     */
    fun reduce(block: S.() -> Unit) = withState { it.block() }

    /**
     * onComplete runs after whichever of onFail or onSuccess fires, even when those are null. A
     * Loading value fires neither.
     */
    fun <T> asyncSubscribe(
        prop: KProperty1<S, Async<T>>,
        onFail: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ): Job = onAsync(
        prop,
        onFail = { throwable ->
            onFail?.invoke(throwable)
            onComplete?.invoke()
        },
        onSuccess = { data ->
            onSuccess?.invoke(data)
            onComplete?.invoke()
        }
    )


    /**
     * Maps async and loadMore to a code. For example, Success with loadMore true gives
     * LOAD_MORE_SUCCESS, and Fail with loadMore false shows a toast and gives LOAD_FAIL. A null or
     * any other value gives UNKNOWN.
     */
    fun postLoadingState(async: Async<*>?, loadMore: Boolean) {
        loadingState.postValue(
            when {
                async is Loading && loadMore -> Pair(LOAD_MORE_LOADING, "loading more")

                async is Success && loadMore -> Pair(LOAD_MORE_SUCCESS, "LOAD_MORE_SUCCESS")

                async is Fail && loadMore -> Pair(LOAD_MORE_FAIL, async.getFailMessage())

                async is Loading && !loadMore -> Pair(LOADING, "loading")

                async is Success && !loadMore -> Pair(LOAD_SUCCESS, "LOAD_SUCCESS")

                async is Fail && !loadMore -> {
                    val failMessage = async.getFailMessage()
                    // The toast appears only when invoking the failed value returns non-null. It
                    // is shown directly on the main thread; from any other thread it is posted
                    // through BaseApplication.handler.
                    async()?.apply {
                        if (!isMainThread()) {
                            BaseApplication.handler.post {
                                ShadowToast.show(Toast.makeText(BaseApplication.context, failMessage, Toast.LENGTH_SHORT))
                            }
                        } else {
                            ShadowToast.show(Toast.makeText(BaseApplication.context, failMessage, Toast.LENGTH_SHORT))
                        }
                    }
                    Pair(LOAD_FAIL, failMessage)
                }

                else -> Pair(UNKNOWN, "")
            }
        )
    }

}

/**
 * Launches [block] on the serial IO dispatcher with the view model's current state (read when the block starts) as
 * its receiver; the block changes the state through setState.
 */
fun <S : MavericksState> MavericksViewModel<S>.launchSerialIOState(block: suspend S.() -> Unit): Job =
    launchSerialIO { awaitState().block() }
