/*
 * A base fragment that keeps its view background in step with dark mode and owns a main-thread
 * coroutine scope, a loading dialog and a main-looper handler, all released in onDestroy.
 * handleUiMode paints the background and then calls the onDarkModeChanged hook. It runs on every
 * onStart, and on configuration changes while the fragment is started. Bus events from onCreate
 * call only the hook. Work started through async and launch lives in the fragment's scope and is
 * cancelled with it.
 */
package com.draberia.dalsaren.common.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseSimpleFragment : Fragment() {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope. Blocks run
     * on the main thread unless the caller passes another dispatcher.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Built on first access, because requireContext() throws before the fragment is attached.
     */
    val loadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * NONE skips locking, so first access must come from a single thread, the main thread here.
     */
    val lifeScope by lazy(LazyThreadSafetyMode.NONE) {
        AndroidLifecycleScopeProvider.from(this)
    }

    val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before STARTED nothing is repainted here. The next onStart applies the current mode.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dark-mode event only calls the hook. The background is repainted on the next onStart
        // or configuration change.
        EventBus.Bus.subscribe(EventBus.rxBus.toObservable(OnDarkModeStateChangedEvent::class.java), this) {
            onDarkModeChanged(DarkModelUtil.isDarkMode())
        }
    }


    override fun onDestroy() {
        // Cancelling the SupervisorJob stops every coroutine started through async and launch.
        coroutineScope.coroutineContext.cancel()
        loadingDialog.cancel()
        // A null token removes all pending posts, so a queued showLoading cannot touch the dialog
        // after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }

    open fun handleUiMode() {
        val dark = DarkModelUtil.isDarkMode()
        when {
            // view is null outside the view's lifetime. The paint is then skipped, but the hook
            // below still runs.
            dark -> view?.setBackgroundColor("#171717".parseColor())
            else -> view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(dark)
    }

    open fun onDarkModeChanged(darkMode: Boolean) {}

    open fun onBackPressed() {}

    /**
     * A show request from a hidden or detached fragment is dropped. The dialog call is posted so it
     * always runs on the main thread.
     */
    open fun showLoading(show: Boolean) {
        when {
            activity == null -> return
            // Only show is blocked for a hidden fragment. A hide request still passes, so the
            // dialog can always be dismissed.
            show && !isVisible -> return
        }
        mainHandler.post {
            when {
                show -> loadingDialog.show()
                else -> loadingDialog.dismiss()
            }
        }
    }

    /**
     * context is merged into the scope's context. With the default, the block runs on
     * Dispatchers.Main.
     */
    fun async(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Deferred<Unit> {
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
            // After state is saved the dialog is not shown at all, since committing the show then
            // would throw IllegalStateException.
            !this@BaseSimpleFragment.isStateSaved -> show(this@BaseSimpleFragment.childFragmentManager, null)
        }
    }

}
