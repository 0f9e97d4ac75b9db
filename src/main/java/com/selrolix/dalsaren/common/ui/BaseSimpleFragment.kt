/*
 * A base fragment with a main-thread coroutine scope, a lazy loading dialog and a main-looper
 * handler. onCreate subscribes to dark-mode events. onStart, and configuration changes while
 * started, repaint the view background and call the onDarkModeChanged hook. showLoading queues
 * show or dismiss on the handler. onDestroy cancels the scope, cancels the dialog and clears the
 * handler queue.
 */
package com.selrolix.dalsaren.common.ui

import com.draberia.dalsaren.common.ui.LoadingDialog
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
import com.draberia.dalsaren.common.util.parseColorSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 简单页面
 *
 */
abstract class BaseSimpleFragment : Fragment(), LoadingHandler {

    /**
     * The SupervisorJob lets one child coroutine fail without cancelling the others, and
     * Dispatchers.Main makes the main thread the default.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** loading */
    val loadingDialog by lazy { LoadingDialog(requireContext()) }

    /** rx */
    private val provider by lazy(LazyThreadSafetyMode.NONE) {
        AndroidLifecycleScopeProvider.from(this)
    }

    /** main handler */
    val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    fun showFragment(fragment:DialogFragment){
        // The state check avoids the IllegalStateException that showing a fragment after
        // onSaveInstanceState would throw.
        if (!isStateSaved) {
            fragment.show(childFragmentManager , null)
        }
    }

    fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkModeEnabled
        if (isDarkMode) {
            // Dark mode uses #171717 and light mode uses white. Only the view is painted, because
            // a plain fragment has no window of its own.
            view?.setBackgroundColor("#171717".parseColorSafely())
        } else {
            view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(isDarkMode)
    }

    /**
     * 黑暗模式回调
     *
     * @param darkMode 是否开启黑暗模式
     */
    open fun onDarkModeChanged(darkMode: Boolean){

    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // With the default empty context, the block inherits Dispatchers.Main from scope.
        return scope.launch(context, start, block)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only once started; before that, onStart applies the mode.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.get().forEventType(OnDarkModeStateChangedEvent::class.java)
            .observe(this) {
                // Only notifies subclasses; the background is repainted by handleUiMode.
                onDarkModeChanged(DarkModelUtil.isDarkModeEnabled)
            }
    }

    override fun onDestroy() {
        scope.coroutineContext.cancel()
        loadingDialog.cancel()
        // Passing null removes every pending runnable, so a show or dismiss queued by showLoading
        // cannot run after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }

    override fun showLoading(show: Boolean) {
        // Returns early when the fragment is detached or not visible, so no loading dialog appears
        // over a page that is not on screen.
        if (activity == null) return
        if (!isVisible) return
        mainHandler.post {
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }
}
