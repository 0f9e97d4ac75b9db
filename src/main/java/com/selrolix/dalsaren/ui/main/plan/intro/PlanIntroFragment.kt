/*
 * Shows a full-screen dialog that loads the URL from its arguments in a web view, with an action
 * button below it and a close icon laid over the top-left corner. Every view is built in code
 * through lazy properties, and onCreateView returns the assembled root. The button's label and its
 * click action both follow the same checks on planType, prime status and watchType: open the
 * questionnaire, open the prime screen, or join the plan through PlanRepository. On Samsung
 * devices a fixed light styling is applied once; on other devices styling is reapplied on each
 * dark mode change.
 */
package com.selrolix.dalsaren.ui.main.plan.intro

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.mvrx.args
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.io.repositories.PlanRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.plan.RefreshPlanEvent
import com.selrolix.dalsaren.ui.main.plan.question.PlanQuestionnaireFragment
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ktx.setDarkAwareImageResource
import kotlinx.parcelize.Parcelize
import wendu.dsbridge.DWebView

class PlanIntroFragment : BasicDialogFragment(true, true) {
    /**
     * Read from the fragment's arguments; an empty planType means no specific plan, and the button
     * then leads to the questionnaire.
     */
    val arg by args<IntroPlanParentFragmentArg>()

    /**
     * A height of 0 with weight 1 makes the page fill whatever vertical space the button leaves in
     * the column.
     */
    private val webView by lazy(LazyThreadSafetyMode.NONE) {
        DWebView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParent, 0).apply {
                weight = 1F
            }
        }
    }

    @Parcelize
    class IntroPlanParentFragmentArg(
        val url: String,
        val planType: String = "",
        val planId: String = "",
        val watchType: Int = 1 // 1 可免费观看 2 prime用户才能观看
    ) : Parcelable

    companion object {
        private const val TAG = "IntroPlanParentFragment"
    }

    /**
     * Stacks the web page and the button in a vertical column and draws the close icon on top of
     * that column inside a frame.
     */
    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).also {
            it.layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParams)
            it.addView(LinearLayout(requireContext()).also { ll ->
                ll.orientation = LinearLayout.VERTICAL
                ll.addView(webView)
                ll.addView(button)
            })
            it.addView(close)
        }
    }
    /**
     * The top margin adds the status bar height to 10dp, so the icon sits below the status bar
     * area instead of under it.
     */
    private val close by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.wrapParams).apply {
                gravity = Gravity.START
                setMargins(
                    24.dpToPxInt(),
                    BarUtils.statusBarHeight() + 10.dpToPxInt(),
                    24.dpToPxInt(),
                    0
                )
            }
            setImageResource(R.drawable.ic_intro_plan_close_white)
            clickOnce {
                dismissAllowingStateLoss()
            }
        }
    }
    private val button by lazy(LazyThreadSafetyMode.NONE) {
        LCButton(requireContext()).apply {
            textSize = 17F
            typeface = Typeface.DEFAULT_BOLD
            layoutParams = FrameLayout.LayoutParams(
                ViewUtil.matchParent,
                55.dpToPxInt()
            ).apply {
                setMargins(40.dpToPxInt(), 10.dpToPxInt(), 40.dpToPxInt(), 13.dpToPxInt())
            }
            // The checks run in this order: login first, then the planType and prime/watchType
            // branches, which match the labels set in initButtonText.
            clickOnce {
                //未登录
                if (!checkLogin()) return@clickOnce
                if (arg.planType.isNotEmpty()) {
                    // A non-prime user on a plan with watchType 2 is sent to the prime screen, and
                    // nothing is joined.
                    if (!UserRegistry2.isPrime && arg.watchType == 2) {
                        startActivity(
                            PrimeActivity.createIntent(
                                requireContext(),
                                PrimeActivity.PrimeArg("plan", arg.planId, "")
                            )
                        )
                    } else {
                        launchSerialIO {
                            val isJoinedOK = PlanRepository.instance.join(arg.planType, arg.planId)
                            // Closing and going home happen only on a successful join; when join
                            // returns false the dialog stays open with no message.
                            if (isJoinedOK) {
                                //刷新
                                EventBus.eventBus.postEvent(RefreshPlanEvent())
                                dismissAllowingStateLoss()
                                startActivity(
                                    AOSPUtils.singleTask(
                                        HomeActivity.getStartIntent(
                                            requireContext(), 1
                                        )
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // Reached only when planType is empty.
                    showSafely(PlanQuestionnaireFragment.newInstance())
                }
            }
        }
    }

    /**
     * On Samsung the view background is always white and the base mode handling is skipped.
     */
    override fun handleUiMode() {
        if (AppUtils.isSamsung) {
            view?.setBackgroundColor(Color.WHITE)
        } else {
            super.handleUiMode()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        LCLogger.logDebug(TAG, "web url = ${arg.url}")
        AppUtils.setupWebView(webView)
        webView.loadUrl(arg.url)
        SensorsDataAutoTrackHelper.loadUrl2(webView, arg.url)
        // After a login event that asks for a relogin, the label is rebuilt, because the prime
        // check behind it may now give a different result.
        EventBus.eventBus
            .createBus(LcLoginEvent::class.java).subscribeImpl(owner = this) {
                if (it.needReLogin) {
                    initButtonText()
                }
            }

        // Any RefreshPlanEvent closes this dialog, including one posted by another screen; after a
        // successful join this dialog's own event reaches it here as well.
        EventBus.eventBus
            .createBus(RefreshPlanEvent::class.java)
            .subscribeImpl(owner = this) {
                dismissAllowingStateLoss()
            }
    }

    override fun initView(view: View) {
        super.initView(view)
        initButtonText()
        noStatusUi()

    }

    /**
     * The text depends on the same conditions as the click handler, so a change to one must be
     * made in the other too.
     */
    private fun initButtonText(){
        if (arg.planType.isEmpty()) {
            button.text = "开始定制"
        } else {
            if (!UserRegistry2.isPrime && arg.watchType == 2) {
                button.text = getString(R.string.join_plan_prime)
            } else {
                button.text = "现在加入"
            }
        }
    }

    /**
     * Samsung only. This gives the fixed look that onDarkModeChanged applies on other devices,
     * with the close icon always white.
     */
    private fun noStatusUi() {
        if (AppUtils.isSamsung) {
            dialog?.window?.also {
                setStatusBarTransparent(it, true)
            }
            button.setTextColor(Color.WHITE)
            button.setRoundedBackground(
                parseColorSafely("#2BBBEE"), 28.dpToPxFloat()
            )
            close.setImageResource(R.drawable.ic_intro_plan_close_white)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created, or the full-screen
        // theme does not take effect.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen_NoAnimation_Background_White)
    }

    /**
     * Returns the lazily built root, so no layout file is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = rootView


    /**
     * Skipped on Samsung, where noStatusUi has already set the styling. Elsewhere the status bar
     * is made transparent again and the close icon switches between its black and white drawables
     * by theme.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        if (!AppUtils.isSamsung) {
            super.onDarkModeChanged(isDarkMode)
            dialog?.window?.also {
                setStatusBarTransparent(it, true)
            }
            close.setDarkAwareImageResource(
                R.drawable.ic_intro_plan_close_black,
                R.drawable.ic_intro_plan_close_white
            )
            button.also {
                it.setRoundedBackground(
                    parseColorSafely("#2BBBEE"), 28.dpToPxFloat()
                )
                it.setTextColor(Color.WHITE)
            }
        }
    }

    override fun onDestroyView() {
        // The web view is destroyed before the base teardown runs.
        webView.destroy()
        super.onDestroyView()
    }
}
