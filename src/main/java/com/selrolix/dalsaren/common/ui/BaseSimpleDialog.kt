/*
 * A base dialog that combines an MvRx view, a coroutine scope and a loading dialog that is built
 * only when first needed. onCreate restores the MvRx view id and subscribes to dark-mode events.
 * onStart, and configuration changes while started, repaint the window and view colors through
 * handleUiMode, which then calls the onDarkModeChanged hook. onDestroy cancels every coroutine
 * started through launch and dismisses the loading dialog if it was built.
 */
package com.selrolix.dalsaren.common.ui

import com.draberia.dalsaren.common.ui.LoadingDialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import com.selrolix.dalsaren.common.R
import com.selrolix.dalsaren.common.core.immediateDispatcher
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setLightStatusBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext

/**
 * 简单弹窗
 *
 */
abstract class BaseSimpleDialog : DialogFragment(), MvRxView, LoadingHandler {

    /**
     * Every coroutine started through launch runs in this scope, so cancelling it in onDestroy
     * stops them all.
     */
    val scope = MainScope()

    /**
     * The id must be restored before super.onCreate and saved in onSaveInstanceState, so the
     * dialog keeps the same MvRx view id after being recreated.
     */
    private val viewIdHolder = MvRxViewId()
    override val mvrxViewId by viewIdHolder

    /**
     * The Lazy is kept as its own field so onDestroy can call isInitialized and avoid building a
     * dialog only to dismiss it.
     */
    private val loadingDialogLazy = lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(requireContext()) }
    val loadingDialog by loadingDialogLazy

    fun showFragment(fragment:DialogFragment){
        // Showing a fragment after its state is saved would throw an IllegalStateException, so the
        // request is dropped instead.
        if (!isStateSaved()){
            fragment.show(childFragmentManager , null)
        }
    }

    override fun getSubscriptionLifecycleOwner(): LifecycleOwner {
        // Returns the view lifecycle while a view exists and falls back to the dialog's own
        // lifecycle before the view is created.
        return viewLifecycleOwnerLiveData.value ?: this
    }

    /**
     * In dark mode, the view and the navigation bar both get #171717 and setLightStatusBar gets
     * false; otherwise both get white and it gets true.
     */
    fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkModeEnabled
        if (isDarkMode) {
            dialog?.window?.setLightStatusBar(false)
            view?.setBackgroundColor("#171717".parseColorSafely())
            dialog?.window?.navigationBarColor = "#171717".parseColorSafely()
        } else {
            dialog?.window?.setLightStatusBar(true)
            view?.setBackgroundColor(Color.WHITE)
            dialog?.window?.navigationBarColor = Color.WHITE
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

    /**
     * 启动协程
     */
    fun launch(
        context: CoroutineContext = immediateDispatcher,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job{
        return scope.launch(context , start ,block)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only once started, because onStart calls handleUiMode anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewIdHolder.restoreFromBundle(savedInstanceState)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)

        EventBus.get().forEventType(OnDarkModeStateChangedEvent::class.java)
            .observe(this) {
                // Passes the current flag to subclasses only and does not repaint the window;
                // colors are reapplied by handleUiMode.
                onDarkModeChanged(DarkModelUtil.isDarkModeEnabled)
            }
    }

    override fun onDestroy() {
        scope.coroutineContext.cancel()
        // If showLoading was never called, the lazy dialog was never created and nothing needs
        // dismissing.
        if (loadingDialogLazy.isInitialized()) {
            loadingDialog.dismiss()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewIdHolder.saveToBundle(outState)
    }

    override fun onStart() {
        super.onStart()
        // Asks MvRx to call invalidate, which is a no-op here.
        postInvalidate()
        handleUiMode()
    }

    override fun showLoading(show: Boolean) {
        // If there is no view, the post is skipped and the loading dialog stays as it was.
        view?.post {
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }


    override fun invalidate() = Unit
}
