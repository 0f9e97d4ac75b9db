/*
 * Base for bottom-sheet dialogs sized to the screen height minus topOffset. onCreateDialog builds
 * the styled dialog, and each onStart finds the sheet and outside-touch views, sizes the sheet,
 * swaps in a fresh behavior callback and then posts an expand. The sheet closes when it collapses,
 * hides, slides to offset zero or the outside area is tapped. Colors for the current dark or light
 * mode are applied in onStart and again on configuration changes while started, and subclasses are
 * then told through onDarkModeChanged.
 */
package com.selrolix.dalsaren.ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.applyWindowStyle
import com.draberia.dalsaren.common.util.roundBackground
import com.draberia.dalsaren.common.util.screenHeight
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.config.LCApp

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var touchOutsideView: View? = null
    /**
     * Replaced on each onStart with the behavior of the current sheet; null until then.
     */
    var mBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    val behavior: BottomSheetBehavior<FrameLayout>?
        get() = mBehavior

    /**
     * 顶部偏移量
     */
    var topOffset: Int = 0

    /**
     * 获取底部弹窗高度
     */
    private fun getHeight(): Int {
        // For example, a 2000 px screen with topOffset 200 gives a sheet 1800 px tall.
        return screenHeight() - topOffset
    }

    /**
     * Rounds the view's top corners by 12 dp and colors the mask and status bar from the theme,
     * then tells subclasses last; the mask is skipped while touchOutsideView is still null.
     */
    private fun handleUiMode() {
        dialog?.window?.applyWindowStyle(isLightMode = true)
        val uiModeManager = DarkModelUtil.instance
        val isDarkMode = uiModeManager.isDarkMode()
        val theme = LcTheme.getColors(isDarkMode)
        view?.background = roundBackground(
            backgroundColor = theme.cardBackground,
            topStart = DimensionUtil.dpToPx(12),
            topEnd = DimensionUtil.dpToPx(12)
        )

        touchOutsideView?.setBackgroundColor(theme.dialogMaskBackGround)
        dialog?.window?.setLightStatusBar(!uiModeManager.isDarkMode())
        dialog?.window?.statusBarColor = theme.dialogMaskBackGround
        onDarkModeChanged(isDarkMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The views used for theming are only found in onStart, so earlier changes are skipped.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog)
        // Adjust-nothing keeps the window from resizing or panning when the soft keyboard opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        val d = (dialog as? BottomSheetDialog)
        if (d != null) {
            // Returning here skips all later setup, including theming.
            val bottomSheet = d.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
            // Kept so handleUiMode can color it; a tap dismisses with dismissAllowingStateLoss,
            // which does not fail after state is saved.
            touchOutsideView = d.delegate.findViewById(R.id.touch_outside)
            touchOutsideView?.alpha = 1f
            touchOutsideView?.clickOnce {
                dismissAllowingStateLoss()
            }

            val layoutParams =
                bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams ?: return
            layoutParams.height = getHeight()
            bottomSheet.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog)

            // onStart runs after each stop, so the old callback is removed first, leaving one
            // attached.
            sheetCallback?.let { mBehavior?.removeBottomSheetCallback(it) }
            mBehavior = BottomSheetBehavior.from(bottomSheet)
            // A collapsed sheet shows nothing, and collapse is treated as closing below.
            mBehavior?.peekHeight = 0

            sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                @SuppressLint("SwitchIntDef")
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Other states, such as dragging or settling, are ignored.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            touchOutsideView?.alpha = 1f
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            dismissAllowingStateLoss()
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            dialog?.cancel()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Offset zero is the collapsed position, so reaching it closes the sheet
                    // before the state settles.
                    if (slideOffset == 0f) {
                        dismissAllowingStateLoss()
                    }
                }
            }.also { mBehavior?.addBottomSheetCallback(it) }
        }

        // If the outside-touch view was not found, nothing is posted and the sheet is never
        // expanded here.
        touchOutsideView?.post {
            mBehavior?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Also reached when the dialog is not a BottomSheetDialog, so only theming applies then.
        handleUiMode()
    }

    /**
     * 深色模式变化
     * @param isDarkMode Boolean 是否是深色模式
     */
    open fun onDarkModeChanged(isDarkMode: Boolean) {}
}
