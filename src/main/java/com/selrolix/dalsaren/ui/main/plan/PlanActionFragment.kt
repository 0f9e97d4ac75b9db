/*
 * Shows a small action sheet for the current plan, with a toolbar and two tappable text rows
 * stacked vertically. The first row opens PlanPreviousFragment; the second asks for confirmation
 * and then stops the plan through PlanRepository on a background coroutine. A successful stop
 * posts RefreshPlanEvent on the EventBus so other screens can reload, then closes the sheet.
 * Dark-mode changes recolor the toolbar and the first row.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.repositories.PlanRepository
import com.selrolix.dalsaren.util.view.ChunchunToolbar

class PlanActionFragment: BasicDialogFragment(true) {
    companion object {
        private const val TAG = "PlanActionFragment"
    }
    /**
     * Each view is built on first access, and that access needs a context, so it must come after
     * attachment. LazyThreadSafetyMode.NONE skips locking, so these views are only reached from
     * one thread (onCreateView and onDarkModeChanged).
     */
    val toolbar by lazy(LazyThreadSafetyMode.NONE) {
         ChunchunToolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                DimensionUtil.dpToPxInt(50),
            )
             titleText = "操作"
             // The back button closes the sheet; the state-loss variant still dismisses after the
             // host has saved its state.
             backListener = {
                 dismissAllowingStateLoss()
             }
        }
    }
    val title1 by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "查看过往餐单"
            setTypeface(Typeface.DEFAULT_BOLD)
            textSize = 19f
            clickOnce {
                showSafely(PlanPreviousFragment())
            }
        }
    }
    val title2 by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "退出计划"
            textSize = 19f
            // This fixed grey is not changed by onDarkModeChanged, so this row looks the same in
            // both modes.
            setTextColor("#a8a8a8".parseColorSafely())
            setTypeface(Typeface.DEFAULT_BOLD)
            clickOnce {
                AlertDialog.Builder(context).setMessage("您确定要在成功完成计划之前就提前结束吗？")
                    .setPositiveButton(
                        "确定"
                    ) { dialog, which ->
                        launchSerialIO {
                            // Only a stop that returns true triggers the refresh event and the
                            // dismiss; on false the sheet stays open with no message.
                            if(PlanRepository.instance.stop()) {
                                EventBus.instance.postEvent(RefreshPlanEvent())
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                    .setNegativeButton(
                        "取消"
                    ) { dialog, which -> }
                    .show()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it must be applied before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogFragmentTheme)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LinearLayout(requireContext()).apply {
            addView(toolbar)
            orientation = LinearLayout.VERTICAL
            // Both rows get a 24dp left inset; the 30dp top margin here and 24dp on the next row
            // space them below the 50dp toolbar.
            title1.layoutParams = LinearLayout.LayoutParams(ViewUtil.wrapParams).apply {
                setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(30), 0, 0)
            }
            addView(title1)
            title2.layoutParams = LinearLayout.LayoutParams(ViewUtil.wrapParams).apply {
                setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(24), 0, 0)
            }
            addView(title2)
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        title1.setTextColor(LcTheme.getColors(isDarkMode).textTitle)
        toolbar.darkMode = isDarkMode
    }

}
