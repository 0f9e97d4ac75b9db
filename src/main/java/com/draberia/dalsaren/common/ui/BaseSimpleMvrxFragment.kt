/*
 * A base MvRx fragment with the same dark-mode handling, coroutine scope, loading dialog and
 * handler as the plain base fragment, plus one-time init hooks. onViewCreated calls initMvrxView
 * then initMvrxData as long as the first onResume has not happened. That first onResume sets
 * isVisibleStart and calls initMvrxResume once. The dark-mode bus subscription is made on the
 * first view creation only, tracked by darkModeSubscribed. async here returns the block's result
 * and defaults to threadPoolContext() instead of the main thread.
 */
package com.draberia.dalsaren.common.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.BaseMvRxFragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.core.threadPoolContext
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseSimpleMvrxFragment : BaseMvRxFragment() {

    /**
     * MainScope combines a SupervisorJob with Dispatchers.Main, so it matches the scope in
     * BaseSimpleFragment.
     */
    val coroutineScope = MainScope()

    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    val lifeScope by lazy(LazyThreadSafetyMode.NONE) {
        AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * 是否已执行过首次onResume
     */
    @Volatile
    var isVisibleStart = false

    /**
     * This is a fragment field, so it outlives view recreation and stops a second subscription
     * when the view is rebuilt from the back stack.
     */
    private var darkModeSubscribed = false

    val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        loadingDialog.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * MvRx calls invalidate on state changes. It is left empty so subclasses render only when they
     * override it.
     */
    override fun invalidate() {

    }

    override fun onResume() {
        super.onResume()
        // The flag is set before the hook, so initMvrxResume runs once per fragment instance,
        // however often the fragment resumes.
        if (!isVisibleStart) {
            isVisibleStart = true

            initMvrxResume()
        }
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a view created before the first resume runs both hooks. Once the first
        // resume has set the flag, a view rebuilt after returning from the back stack skips them.
        if (!isVisibleStart) {
            initMvrxView()
            initMvrxData()
        }
        // Subscribed once, on the first view creation, unlike onCreate in BaseSimpleFragment.
        if (!darkModeSubscribed) {
            darkModeSubscribed = true
            EventBus.Bus.subscribe(EventBus.rxBus.toObservable(OnDarkModeStateChangedEvent::class.java), this) {
                onDarkModeChanged(DarkModelUtil.isDarkMode())
            }
        }
    }

    open fun handleUiMode() {
        val dark = DarkModelUtil.isDarkMode()
        when {
            dark -> view?.setBackgroundColor("#171717".parseColor())
            else -> view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(dark)
    }

    open fun onDarkModeChanged(dark: Boolean) {}

    open fun onBackPressed() {}

    open fun initMvrxView() {}

    open fun initMvrxData() {}

    open fun initMvrxResume() {}

    open fun showLoading(show: Boolean) {
        when {
            activity == null -> return
            // Unlike BaseSimpleFragment, visibility is not checked. Being added is enough for a
            // show request to pass.
            !isAdded -> return
        }
        mainHandler.post {
            when {
                show -> loadingDialog.show()
                else -> loadingDialog.dismiss()
            }
        }
    }

    /**
     * The default context comes from threadPoolContext(), not Dispatchers.Main, so the block may
     * run off the main thread unless a context is given. The value it returns is delivered through
     * the Deferred.
     */
    fun <T> async(
        context: CoroutineContext = threadPoolContext(),
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        return coroutineScope.async(context, start, block)
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return coroutineScope.launch(context, start, block)
    }

    fun DialogFragment.showSafely() {
        when {
            // The show is dropped once state is saved, because a commit at that point would throw
            // IllegalStateException.
            !this@BaseSimpleMvrxFragment.isStateSaved -> show(this@BaseSimpleMvrxFragment.childFragmentManager, null)
        }
    }

}
