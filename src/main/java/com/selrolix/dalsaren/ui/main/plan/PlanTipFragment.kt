/*
 * Shows the web page named by the argument's URL inside a bottom sheet dialog, under a small drag
 * handle. The layout is built lazily and given to the base class through createView. onViewCreated
 * then loads the URL, reports it to the Sensors Data tracker and applies the shared web view
 * setup. Sheet state changes decide when the dialog closes, and the web view is destroyed when the
 * view is torn down.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.common.theme.color.getLightColors
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.parcelize.Parcelize
import wendu.dsbridge.DWebView
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class PlanTipFragment : BaseBottomDialogFragment() {
    private val arg: PlanTipFragmentArg by args()

    /**
     * A height of 0 with weight 1 makes the web view fill all the height left below the handle.
     */
    private val webView: DWebView by lazy(LazyThreadSafetyMode.NONE) {
        DWebView(requireContext()).apply {
            layoutParams =
                    LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    )
        }
    }

    private val rootView by
    lazy(LazyThreadSafetyMode.NONE) {
        LinearLayoutCompat(requireContext()).apply {
            layoutParams = ViewUtil.matchParams
            orientation = LinearLayoutCompat.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The handle is 36 by 4 dp, with 9 dp of space above and below it.
            val indicator = LinearLayoutCompat.LayoutParams(DimensionUtil.dpToPxInt(36), DimensionUtil.dpToPxInt(4)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(0, DimensionUtil.dpToPxInt(9), 0, DimensionUtil.dpToPxInt(9))
            }
            val indicatorColor = getLightColors().background
            val indicatorRadius = DimensionUtil.dpToPxFloat(10)
            val indicatorView = View(requireContext()).apply {
                layoutParams = indicator
                setRoundedBackground(
                    indicatorColor,
                    indicatorRadius)
                // The handle uses the light background colour at 30% opacity, so it shows faintly
                // against the card colour.
                alpha = 0.3f
            }
            addView(indicatorView)
            addView(webView)
            setRoundedBackground(getLightColors().cardBackground,
                0f, DimensionUtil.dpToPxFloat(10), DimensionUtil.dpToPxFloat(10))
        }
    }

    override fun handleUiMode() {

    }

    override fun onStateChanged(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                // While the sheet is being dragged, if the page can still scroll up, the sheet is
                // pushed back to expanded. The gesture then scrolls the page instead of pulling
                // the sheet down.
                if (webView.canScrollVertically(-1)) {
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                dismissAllowingStateLoss()
            }
            // Both hiding and collapsing close the dialog. Allowing state loss lets the dismissal
            // go through even after the fragment state has been saved.
            BottomSheetBehavior.STATE_COLLAPSED -> {
                dismissAllowingStateLoss()
            }
            else -> {

            }
        }
    }

    override fun onDestroyView() {
        // Frees the web view before the base class tears down the view.
        webView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        LCLogger.logInfo(TAG, "web url = ${arg.url}")
        webView.loadUrl(arg.url)
        SensorsDataAutoTrackHelper.loadUrl2(webView, arg.url)
        AppUtils.setupWebView(webView)
        // The navigation bar uses the card colour so the bottom of the sheet blends into it.
        dialog?.window?.run {
            navigationBarColor = getLightColors().cardBackground
        }
    }

    override fun createView(): View = rootView

    /**
     * The URL travels as a parcelable fragment argument and is read back through args().
     */
    @Parcelize
    class PlanTipFragmentArg(val url: String) : Parcelable

    companion object {
        private const val TAG = "PlanTipFragment"
    }
}
