/*
 * A base Fragment that paints its root view white or a fixed dark color from a global dark-mode
 * flag, both on start and on configuration changes while started, then reports the mode to
 * onDarkModeChanged. Each instance owns one lazily built loading dialog, shown and hidden through
 * callbacks posted to its view and cancelled with that view. In onCreate it registers a resume
 * observer on the lifecycle. The view comes from createView() when that returns non-null,
 * otherwise from the constructor's layout id; onViewCreated then runs eventDark, super, initView
 * and initData in that order.
 */
package com.draberia.dalsaren.common.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.draberia.dalsaren.common.ui.listener.IDarkListener
import com.draberia.dalsaren.common.ui.listener.IFragmentView
import com.draberia.dalsaren.common.ui.listener.IResumeUseCase
import com.draberia.dalsaren.common.util.DarkModelUtil

import kotlin.LazyThreadSafetyMode

open class BasicFragment @JvmOverloads constructor(@LayoutRes private val contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), IFragmentView {

    /**
     * Built on first access in onCreate and added there as a lifecycle observer; NONE mode takes
     * no lock, so it relies on main-thread access.
     */
    private val iResumeUseCase by lazy(LazyThreadSafetyMode.NONE) { IResumeUseCase(this) }

    /**
     * Before a view exists both setBackgroundColor calls are skipped, but onDarkModeChanged still
     * runs.
     */
    open fun handleUiMode() {
        val darkMode = DarkModelUtil.instance.isDarkMode()
        if (darkMode) {
            view?.setBackgroundColor(IDarkListener.darkColor)
        } else {
            view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(darkMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A stopped fragment is skipped here because onStart applies the mode again anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    /**
     * requireContext throws if first touched while detached.
     */
    val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading the property here builds the dialog even if it was never shown, then cancels it
        // so it cannot outlive the view.
        loadingDialog.cancel()
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }

    open fun showLoading(show: Boolean) {
        activity ?: return
        // Only showing waits for visibility; hiding always proceeds so an open dialog can still be
        // dismissed.
        if (show && !isVisible) {
            return
        }

        // With no view the posted call never runs.
        view?.post {
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    fun DialogFragment.showSafely() {
        // Showing after state is saved would throw IllegalStateException on commit, so in that
        // state the dialog is simply not shown.
        if (!this@BasicFragment.isStateSaved) {
            show(this@BasicFragment.childFragmentManager, null)
        }
    }

    /** The same, called with the dialog as argument (the form BasicDialogFragment has). */
    @JvmName("showSafelyOf")
    fun showSafely(dialogFragment: DialogFragment) = dialogFragment.showSafely()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(iResumeUseCase)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createView() ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventDark(viewLifecycleOwner)
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData(savedInstanceState)
    }
}
