/*
 * Hosts four discovery pages in a ViewPager driven by a tab strip, plus a bottom sheet with a
 * dimming background view behind it. onCreateView binds the views, makes a background tap hide the
 * sheet, then calls setupPager to wire the sheet callback, pages, close button and page listener.
 * The sheet's state and slide offset set the background's visibility, alpha and clickability. Page
 * scrolling changes only clickability, and only while the sheet is hidden or collapsed. The
 * activity-scoped isPosting flag hides the sheet while true and expands it while false.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragmentArgs
import com.selrolix.dalsaren.common.dpToPx
import com.selrolix.dalsaren.common.expandTouchArea

/**
 * A Mavericks view that renders no state: invalidate is empty, and only the args delegate and an
 * activity-scoped view model are used.
 */
class DiscoveryParentFragment : BaseSimpleFragment(), MavericksView {

    /**
     * Read from the current bottomSheetLayout each time, so it may be read only after onCreateView
     * has assigned it, and a recreated view gets its own sheet's behavior. With skipCollapsed set,
     * hiding an expanded sheet does not stop at the collapsed state.
     */
    private val bottomBehavior: BottomSheetBehavior<View>
        get() = BottomSheetBehavior.from(bottomSheetLayout).apply {
            skipCollapsed = true
        }

    private lateinit var discoveryViewPager: ViewPager
    private lateinit var discoveryCloseButton: View
    private lateinit var discoveryTabLayout: LCTabLayout
    private lateinit var discoveryRootView: View
    private lateinit var line: View
    private lateinit var bottomSheetLayout: View
    private lateinit var backgroundView: View
    /**
     * Kept in a field so onDestroyView can remove the same instance that setupPager added.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            //没有其他BottomSheet打开时的状态
            if (!(bottomBehavior.state == BottomSheetBehavior.STATE_HIDDEN || bottomBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)) return

            // Blocks background clicks while the pager is dragging or settling and restores them
            // once it is idle.
            backgroundView.isClickable = state == ViewPager.SCROLL_STATE_IDLE
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {

        }
    }

    private val arg: DiscoveryParentFragmentArgs by args()

    private val shareViewModel: RecipeShareViewModel by activityViewModel()

    override fun invalidate() {}

    private fun clearShareCount() {
        shareViewModel.shareCount.value = 0
    }

    private fun clearShareProgress() {
        shareViewModel.shareProgress.value = 0
    }

    companion object {
        /**
         * Stores the args under the key that the Mavericks args() delegate reads, so arg returns
         * this recipeId.
         */
        fun newInstance(recipeId: String) = DiscoveryParentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("mavericks:arg", DiscoveryParentFragmentArgs(recipeId))
            }
        }
    }

    private fun setupPager() {

        // Sets the single callback on the current sheet's behavior, once per created view.
        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only offsets strictly between 0 and 1 fade the background; the end values are
                // handled in onStateChanged. For example, an offset of 0.5 gives alpha 0.4, and
                // sliding peaks near 0.8 until STATE_EXPANDED sets 1.
                if (slideOffset <= 0 || slideOffset >= 1) return
                if (backgroundView.isInvisible) {
                    backgroundView.isVisible = true
                }
                backgroundView.isClickable = true
                backgroundView.alpha = slideOffset * 0.8f
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Hiding resets alpha to 1 while collapsing resets it to 0. STATE_DRAGGING has
                    // no branch, so the values from onSlide stay in place.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        backgroundView.isVisible = false
                        backgroundView.isClickable = true
                        backgroundView.alpha = 1f
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        backgroundView.isVisible = false
                        backgroundView.isClickable = true
                        backgroundView.alpha = 0f
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        backgroundView.isVisible = true
                        backgroundView.isClickable = true
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        backgroundView.isVisible = true
                        backgroundView.isClickable = true
                        backgroundView.alpha = 1f
                    }
                }
            }
        })

        // An offscreen limit of 4 with four pages keeps every page alive. Only page 0 receives the
        // recipeId; the others get just their index.
        val discoveryFragments = arrayOfNulls<Fragment>(4)
        discoveryViewPager.offscreenPageLimit = discoveryFragments.size
        discoveryFragments[0] = DiscoveryFragment.newInstance(DiscoveryFragmentArgs(0, arg.recipeId))
        discoveryFragments[1] = DiscoveryFragment.newInstance(DiscoveryFragmentArgs(1))
        discoveryFragments[2] = DiscoveryFragment.newInstance(DiscoveryFragmentArgs(2))
        discoveryFragments[3] = DiscoveryFragment.newInstance(DiscoveryFragmentArgs(3))
        discoveryViewPager.adapter = DiscoveryPagerAdapter(discoveryFragments, childFragmentManager)
        discoveryTabLayout.setViewPager(discoveryViewPager)
        // Widens the tappable area by 10dp beyond the button's own bounds.
        discoveryCloseButton.expandTouchArea(10.dpToPx)
        discoveryCloseButton.setOnClickListener {
            // Pops the back stack of the grandparent fragment's child manager; this does nothing
            // if either parent is missing.
            parentFragment?.parentFragment?.childFragmentManager?.popBackStack()
        }

        discoveryViewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discovery_parent, container, false).also { view ->
            discoveryViewPager = view.findViewById(R.id.fragment_recipe_discovery_ViewPager)
            discoveryCloseButton = view.findViewById(R.id.fragment_recipe_discovery_closeButton)
            discoveryTabLayout = view.findViewById(R.id.fragment_recipe_discovery_SlidingTabLayout)
            discoveryRootView = view.findViewById(R.id.fragment_recipe_discoveryRootView)
            line = view.findViewById(R.id.fragment_recipe_discovery_line)
            bottomSheetLayout = view.findViewById(R.id.fragment_recipe_bottom_sheet_behaviorLayout)
            backgroundView = view.findViewById(R.id.fragment_recipe_bgView)

            // Tapping the dimmed area hides the sheet, and the hidden-state branch of the callback
            // then hides this view.
            backgroundView.setOnClickListener {
                bottomBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            // Stays hidden until the sheet starts to slide or changes state.
            backgroundView.isVisible = false


            // Must run after the views above are assigned, because it reads them and
            // bottomBehavior.
            setupPager()

            // bottomBehavior is read when each value arrives, so it acts on the current view's
            // sheet.
            shareViewModel.isPosting.observe(this) {
                bottomBehavior.state = when (it) {
                    true -> BottomSheetBehavior.STATE_HIDDEN
                    false -> BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener added in setupPager so it stops acting on this destroyed view.
        discoveryViewPager.removeOnPageChangeListener(pageChangeListener)
    }
}
