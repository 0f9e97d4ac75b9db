/*
 * Gives MvRx fragments a shared base that owns a main-thread coroutine scope, a lazily built
 * loading dialog, an AutoDispose lifecycle scope provider and a main-looper Handler, and releases
 * the scope, dialog and Handler in onDestroy. Loading requests arrive through showLoading and are
 * posted to the Handler, so the dialog is always shown or dismissed on the main thread. The
 * background colour follows dark mode: handleUiMode runs at every onStart and on configuration
 * changes while started. Subclasses react through onDarkModeChanged, which is also called when the
 * event bus delivers a dark-mode event. invalidate does nothing here, so subclasses override it to
 * render state.
 */
package com.selrolix.dalsaren.common.ui

import com.draberia.dalsaren.common.ui.LoadingDialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.airbnb.mvrx.BaseMvRxFragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseSimpleMvrxFragment : BaseMvRxFragment(), LoadingHandler {

    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so one failing child does not
     * cancel the others; once onDestroy cancels it, launch and async return jobs that are already
     * cancelled.
     */
    private val coroutineScope = MainScope()
    /**
     * The first read calls requireContext, which throws if the fragment is not attached at that
     * moment.
     */
    private val lazyLoadingDialog = lazy { LoadingDialog(requireContext()) }
    /**
     * NONE drops synchronization, so the first access must come from a single thread, in practice
     * the main thread.
     */
    private val lazyLifeScope =
        lazy(LazyThreadSafetyMode.NONE) { AndroidLifecycleScopeProvider.from(this) }

    private val lazyMainHandler = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    val loadingDialog: LoadingDialog
        get() = lazyLoadingDialog.value

    val lifeScope: AndroidLifecycleScopeProvider
        get() = lazyLifeScope.value

    val mainHandler: Handler
        get() = lazyMainHandler.value

    /**
     * Posting defers the work, so requests run in call order: showLoading(true) followed by
     * showLoading(false) leaves the dialog dismissed.
     */
    override fun showLoading(show: Boolean) {
        // We are not attached to an activity, so lets not do anything.
        if (activity == null) {
            return
        }
        // We are not added to the activity, so dont do anything.
        if (!isAdded) {
            return
        }
        mainHandler.post {
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    override fun invalidate() = Unit

    open fun onDarkModeChanged(on: Boolean) = Unit

    /**
     * Schedules [block] to be run in [Dispatchers.Main] using this fragment's [MainScope].
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return coroutineScope.launch(context, start, block)
    }

    /**
     * Unlike launch, which inherits the scope's Dispatchers.Main, the default context here comes
     * from getImmediateDispatcher().
     */
    fun <T> async(
        context: CoroutineContext = getImmediateDispatcher(),
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        return coroutineScope.async(context, start, block)
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        // DialogFragment.show commits a transaction, which throws after onSaveInstanceState, so
        // the dialog is dropped instead.
        if (isStateSaved) {
            return
        }
        dialogFragment.show(childFragmentManager, null)
    }

    /**
     * The view is null before onCreateView and after onDestroyView; then only the
     * onDarkModeChanged callback runs.
     */
    fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkModeEnabled()
        if (isDarkMode) {
            view?.setBackgroundColor(parseColorSafely("#171717"))
        } else {
            view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(isDarkMode)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before STARTED, the next onStart applies the mode itself, so running it here would be
        // redundant.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        handleUiMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().forEventType(OnDarkModeStateChangedEvent::class.java)
            .observe(this) {
                // This path only notifies subclasses; the background is not recoloured until
                // handleUiMode runs.
                onDarkModeChanged(DarkModelUtil.isDarkModeEnabled())
            }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        loadingDialog.cancel()
        // Clearing the queue stops a show or dismiss posted by showLoading from running after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }


}
