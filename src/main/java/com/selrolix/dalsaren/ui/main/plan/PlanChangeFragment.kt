/*
 * Shows a full-screen dialog with a toolbar and two tappable text actions for the current plan.
 * "调整计划" opens the plan questionnaire on top of this dialog. "退出计划" asks for confirmation, then
 * calls PlanRepository stop() inside launchSerialIO. On success it posts RefreshPlanEvent and
 * dismisses the dialog. The dialog also subscribes to RefreshPlanEvent, so any such event closes
 * it. The lazy views are first created in onCreateView, and onDarkModeChanged recolours them
 * afterwards.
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
import com.selrolix.dalsaren.ui.main.plan.question.PlanQuestionnaireFragment
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode.NONE

class PlanChangeFragment : BasicDialogFragment(true) {
    companion object {
        private const val TAG = "PlanActionFragment"
    }

    /**
     * The lazy views use mode NONE, so they must be touched only from the main thread and only
     * once a context is attached; requireContext() throws otherwise. The back button dismisses
     * with state loss allowed.
     */
    val toolbar by lazy(NONE) {
        ChunchunToolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                DimensionUtil.dpToPxInt(50)
            )

            titleText = "操作"
            backListener = {
                this@PlanChangeFragment.dismissAllowingStateLoss()
            }
        }
    }

    val title1 by lazy(NONE) {
        LCTextView(requireContext()).apply {
            text = "调整计划"
            setTypeface(Typeface.DEFAULT_BOLD)
            textSize = 19f

            // The questionnaire opens while this dialog stays shown; it closes only via back or a
            // RefreshPlanEvent.
            clickOnce {
                showSafely(PlanQuestionnaireFragment.newInstance("重新生成计划"))
            }
        }
    }

    val title2 by lazy(NONE) {
        LCTextView(requireContext()).apply {
            text = "退出计划"
            textSize = 19f
            setTextColor("#a8a8a8".parseColorSafely())
            setTypeface(Typeface.DEFAULT_BOLD)

            clickOnce {
                AlertDialog.Builder(context)
                    .setMessage("您确定要在成功完成计划之前就提前结束吗？")
                    .setPositiveButton("确定") { _, _ ->
                        launchSerialIO {
                            // Only a true result posts the event and dismisses; a false result
                            // leaves the dialog open and shows nothing.
                            if (PlanRepository.instance.stop()) {
                                EventBus.getDefault().postEvent(RefreshPlanEvent())
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                    .setNegativeButton("取消") { _, _ -> }
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent style lets the dialog draw its own full-screen content.
        setStyle(STYLE_NORMAL, R.style.TransparentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LinearLayout(requireContext()).apply {
        addView(toolbar)

        orientation = LinearLayout.VERTICAL

        // This first access builds the lazy view, then gives it a 24dp start margin and a 30dp top
        // margin (24dp for title2) before adding it below the toolbar.
        title1
            .apply {
                layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWrapParams).apply {
                    setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(30), 0, 0)
                }
            }
            .also(::addView)

        title2
            .apply {
                layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWrapParams).apply {
                    setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(24), 0, 0)
                }
            }
            .also(::addView)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)

        // Only title1 follows the theme colours; title2 keeps the fixed grey set when it was
        // built.
        title1.setTextColor(LcTheme.getColors(darkMode).textTitle)

        toolbar.darkMode = darkMode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is keyed to this fragment. Every RefreshPlanEvent dismisses it,
        // including the one posted after a successful stop.
        EventBus.getDefault()
            .createBus(RefreshPlanEvent::class.java)
            .subscribe(this) {
                dismissAllowingStateLoss()
            }
    }
}
