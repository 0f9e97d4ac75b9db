/*
 * Base for bottom sheet dialogs whose sheet is capped at a fraction of the screen height and whose
 * content comes from a layout id or from createView. onCreateDialog builds a
 * FixedHeightBottomSheetDialog with that height, and onCreateView styles the dialog window and
 * inflates or reuses the content view. The lifecycle callbacks call the subclass hooks initView,
 * initData, showData and hideData. isFirstStarted and onVisible carry state across callbacks: the
 * first turns off the enter animation on a restart, and the second limits initView and initData to
 * the time before the first resume. Dark mode is applied again on start, on a configuration change
 * while started, and on each dark mode event.
 */
package com.selrolix.dalsaren.ui.base

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.screenHeight
import com.draberia.dalsaren.common.util.setStatusBarDarkMode
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A layoutId of 0 makes onCreateView fall back to createView. maxWeight is the fraction of screen
 * height used for the sheet's height.
 */
abstract class FixedHeightBottomDialogFragment(
    private val layoutId: Int = 0,
    private val maxWeight: Float = 0.85f
) : BottomSheetDialogFragment() {

    private var dialogView: View? = null
    /**
     * Set true by onStart and reset by onCreateView when a dialog exists, so a second onStart
     * without a new view counts as a restart.
     */
    var isFirstStarted = false
    /**
     * Becomes true on the first onResume and is never reset here, so onViewCreated runs initView
     * and initData only before that point.
     */
    @Volatile
    private var onVisible = false


    open fun initView() {
    }

    open fun initData() {

    }

    open fun showData() {

    }

    open fun hideData() {

    }

    open fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    /**
     * Acts only when onStart has set window animations to 0; after a 50 ms delay it puts the
     * bottom dialog animation back so later transitions animate again.
     */
    private fun isAddAnim() {
        if (dialog?.window?.attributes?.windowAnimations == 0) {
            lifecycleScope.launch {
                delay(50)
                // bottom sheet window animation style
                dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Skipped before STARTED, because onStart applies the UI mode itself.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bottom sheet dialog theme
        setStyle(STYLE_NORMAL, 2131951872)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The height is screenHeight times maxWeight, truncated to Int; for example, 2000 px ×
        // 0.85 = 1700 px.
        return FixedHeightBottomSheetDialog(requireContext(), theme, (requireContext().screenHeight() * maxWeight).toInt())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window styling runs only when a dialog exists. It anchors the window to the bottom
        // center, resizes it for the soft keyboard and makes the window background transparent so
        // only the view's own background shows.
        val dialog = dialog
        if (dialog != null) {
            isFirstStarted = false
            val windowLayoutParams: WindowManager.LayoutParams? = dialog.window?.attributes
            val window = dialog.window
            dialog.window?.let { setStatusBarDarkMode(it, false) }
            dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            windowLayoutParams?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            windowLayoutParams?.windowAnimations = R.style.BottomDialogAnim
            window?.attributes = windowLayoutParams
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
        }
        // A retained dialogView is detached from its old parent before it is returned, since a
        // view can have only one parent.
        if (dialogView != null) {
            (dialogView?.parent as? ViewGroup)?.removeView(dialogView)
        } else {
            if (layoutId != 0) {
                dialogView = inflater.inflate(layoutId, container, false)
            } else {
                dialogView = createView(inflater, container, savedInstanceState)
            }
        }
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference means the next onCreateView inflates or creates a fresh view.
        dialogView = null
    }

    override fun onPause() {
        super.onPause()
        hideData()
    }

    override fun onResume() {
        super.onResume()
        if (!onVisible) {
            onVisible = true
        }
        showData()
        isAddAnim()
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
        // On a second or later start, window animations are turned off so the sheet does not
        // replay its enter animation; onResume then restores them through isAddAnim.
        if (isFirstStarted) {
            dialog?.window?.setWindowAnimations(0)
        }
        isFirstStarted = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each dark mode event passes the current mode to onDarkModeChanged.
        EventBus.instance.createBus(OnDarkModeStateChangedEvent::class.java).subscribe(this) {
            onDarkModeChanged(DarkModelUtil.isDarkMode())
        }
        if (!onVisible) {
            initView()
            initData()
        }
    }

    open fun onDarkModeChanged(dark: Boolean) = Unit

    /**
     * Sets the navigation bar to the theme background color, swaps the view's light or dark dialog
     * background, and then notifies onDarkModeChanged; overrides should call super to keep these
     * steps.
     */
    open fun handleUiMode() {
        val isDark = DarkModelUtil.isDarkMode()
        dialog?.window?.navigationBarColor = LcTheme.getColors(isDark).background
        view?.setBackgroundResource(
            if (isDark) R.drawable.common_dialog_shape_dark_bg else R.drawable.common_dialog_shape_light_bg
        )
        onDarkModeChanged(isDark)
    }
}
