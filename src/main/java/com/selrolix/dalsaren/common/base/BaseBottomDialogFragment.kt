/*
 * A base for dialog fragments shown as a Material bottom sheet. onCreateDialog builds the
 * BottomSheetDialog with its style, animations and keyboard mode. onViewCreated then sizes the
 * sheet from getPeekHeight, attaches SheetStateCallback, opens it expanded and keeps its behavior
 * in the behavior field. Collapsed or hidden states passed to onStateChanged dismiss the dialog,
 * and handleUiMode restyles only when the resolved theme differs from themeMode.
 */
package com.selrolix.dalsaren.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.screenHeight
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import unnamed.SheetStateCallback

@StabilityInferred(parameters = 0)
abstract class BaseBottomDialogFragment(
    @LayoutRes contentLayoutId: Int = 0,
) : BasicDialogFragment(contentLayoutId = contentLayoutId) {


    /**
     * Assigned in onViewCreated only when the dialog is a BottomSheetDialog and its sheet view is
     * found; it stays null otherwise.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null

    /** The theme the sheet was last styled with (see handleUiMode). */
    private var themeMode: Int = unnamed.ThemeResolver.UNSET

    /**
     * 底部弹窗的高度
     */
    open fun getPeekHeight(): Int {
        // Returns 85% of the screen height by default: on a 2000 px screen, 2000 × (1 − 0.15) =
        // 1700.
        return computeSheetHeight(DEFAULT_PEEK_HEIGHT)
    }

    /**
     * 根据状态，自行处理结果
     */
    open fun onStateChanged(state: Int) {
        // Because peekHeight is set to 0, a collapsed sheet shows nothing, so collapsed is treated
        // like hidden.
        when (state) {

            BottomSheetBehavior.STATE_COLLAPSED -> {
                dismissAllowingStateLoss()
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                dismissAllowingStateLoss()
            }

            else -> {

            }
        }
    }

    /**
     * Applies dark mode styling to the background and the system bars.
     */
    override fun handleUiMode() {
        if (unnamed.FragmentUtils.isUnavailable(this)) return
        val newDarkMode = unnamed.ThemeManager.isDarkMode()
        val resolved = unnamed.ThemeResolver.resolve(themeMode, newDarkMode)
        // Returns early when the theme is unchanged, so repeated calls don't restyle or fire
        // onDarkModeChanged again.
        if (resolved == themeMode) return
        themeMode = resolved
        val spec = unnamed.ImageSpecFactory.create(newDarkMode)
        val v = view
        if (v != null) {
            v.background = unnamed.FragmentUtils.createRoundedBackground(spec.backgroundColor, topRadius = unnamed.DimensionUtils.dp(12), bottomRadius = unnamed.DimensionUtils.dp(12))
        }
        val w = dialog?.window
        if (w != null) {
            unnamed.WindowUtils.setEdgeToEdge(w, true)
            unnamed.WindowUtils.setLightStatusBar(w, !newDarkMode)
            unnamed.NavigationBarUtils.setLightNavigationBar(w, !newDarkMode)
            // Matches the navigation bar to the sheet background so the bottom edge blends in.
            w.navigationBarColor = spec.backgroundColor
        }
        onDarkModeChanged(newDarkMode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomDialogFragmentBaseTheme).apply {
            // With ADJUST_NOTHING, the window is neither resized nor panned when the keyboard
            // appears.
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )
            window?.setWindowAnimations(R.style.BottomDialogEnterExistAnim)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = dialog
        val bottomSheetDialog = if (dialog is BottomSheetDialog) dialog else null
        bottomSheetDialog?.apply {
            setCanceledOnTouchOutside(true)
            val bottomSheet = delegate.findViewById<FrameLayout>(androidx.navigation.ui.R.id.design_bottom_sheet)
            bottomSheet?.apply {
                (layoutParams as? CoordinatorLayout.LayoutParams)?.let {
                    // The sheet height is fixed here, so subclasses change the size by overriding
                    // getPeekHeight.
                    it.height = getPeekHeight()
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                var bottomSheetBehavior = BottomSheetBehavior.from(this)
                // A zero peek height means any collapse leaves no visible sheet, which
                // onStateChanged turns into a dismissal.
                bottomSheetBehavior.peekHeight = 0
                bottomSheetBehavior.addBottomSheetCallback(SheetStateCallback(this@BaseBottomDialogFragment))
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                this@BaseBottomDialogFragment.behavior = bottomSheetBehavior
            }

        }
        // Runs after the sheet setup, so the behavior field is already assigned when the
        // superclass code runs.
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val DEFAULT_PEEK_HEIGHT = 0.15f

        /**
         * Takes the fraction of the screen to leave uncovered. For example, 0.15 on an 1800 px
         * screen gives (1800 × 0.85).toInt() = 1530.
         */
        fun computeSheetHeight(peekHeight: Float): Int {
            val screenHeight = LCApp.appContext.screenHeight()

            // 显示内容的高度为屏幕高度乘以 (1 - peekHeight)

            return (screenHeight * 1.0 * (1.0f - peekHeight)).toInt()
        }

    }
}
