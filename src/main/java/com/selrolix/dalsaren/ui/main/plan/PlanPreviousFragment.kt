/*
 * A dialog fragment shows a toolbar above a frame, and the frame hosts a PlanFeedFragment. All
 * views are built in code and created lazily on first access, so onCreateView returns the same
 * root each time. The back action on the toolbar closes the dialog, and dark mode changes are
 * passed on to the toolbar.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.util.view.ChunchunToolbar

class PlanPreviousFragment : BasicDialogFragment(true) {
    companion object {
        private const val TAG = "PlanPreviousFragment"
    }

    /**
     * requireContext is used here, so this must first be accessed while the fragment is attached.
     */
    val toolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewUtil.matchParent,
                    DimensionUtil.dpToPxInt(50)
                )
            titleText = "过往餐单"
            // dismissAllowingStateLoss closes the dialog even after its state has been saved.
            setBackListener { this@PlanPreviousFragment.dismissAllowingStateLoss() }
        }
    }


    private val containerView by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            // This fixed id is what the child transaction in onViewCreated targets.
            id = R.id.containerId
        }
    }

    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Adding the toolbar first places it above the container in this vertical layout.
            addView(toolbar)
            addView(containerView)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return rootView
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        toolbar.darkMode = darkMode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction().apply {
            // Using replace swaps out any fragment already in the frame instead of stacking a
            // second one on top.
            replace(R.id.containerId, PlanFeedFragment().withArgs(PlanFeedFragment.PlanFeedFragmentArg(true)))
        }.commit()
    }
}
