/*
 * Shows stories in a full-screen pager, with one child StoryMainFragment per entry in the view
 * model's story list. The list is filled once from a sticky event-bus message carrying all
 * stories. The pager then jumps to the message's initial story and reports it to the view model as
 * an automatic selection. Swipes update position and prePosition in the view model and report a
 * manual selection. enabledLiveData drives programmatic next and previous moves, and the jumping
 * flag keeps jumps from being reported as manual.
 */
package com.selrolix.dalsaren.ui.story.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.args
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.ViewPagerDragIngListener
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.ui.LCViewPager
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.story.StoryMainFragment
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class StoryAlbumMainFragment : BasicFragment() {

    companion object {
        private const val TAG = "StoryListMainFragment"
    }
    /**
     * Only `from` is read here, and it is passed on as the tracking source.
     */
    private val arg: StoryAlbumActivity.StoryAlbumActivityArgs by args()

    // Shared with the hosting activity
    private val viewModel: StoryAlbumViewModel by LifecycleAwareLazy(this) {
        // Uses the activity's view model store, so the activity and this fragment get the same
        // instance.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(StoryAlbumViewModel::class.java)
    }

    /**
     * True only while the sticky-event handler calls setCurrentItem, so the page listener skips
     * its manual report.
     */
    private var jumping = false

    private val viewPager: LCViewPager by lazy(LazyThreadSafetyMode.NONE) {
        LCViewPager(requireContext()).apply {
            layoutParams =
                ViewUtil.matchParentParams()
            id = R.id.xcf_story_view_pager
            // prePosition must be copied before position is overwritten, because
            // onStoryPageSelected compares the two.
            addOnPageChangeListener(ViewPagerDragIngListener(onPageSelected = { selectedPosition, drag ->
                if (drag) {
                    // position still holds the page being left here, so the swipe is tracked
                    // against that story.
                    TrackUtil.trackStorySwipeChange(viewModel.storyList[viewModel.position].storyId)
                }
                viewModel.prePosition = viewModel.position
                viewModel.position = selectedPosition
                if (!jumping) viewModel.onStoryPageSelected(isAuto = false,from = arg.from)
            }))
            // The pager does not save or restore its own state.
            isSaveEnabled = false
        }
    }

    /**
     * Pages are read from viewModel.storyList at call time, so the list is filled before this
     * adapter is attached.
     */
    private val videoAdapter by lazy(LazyThreadSafetyMode.NONE) {
        @Suppress("DEPRECATION")
        object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return viewModel.storyList.size
            }

            override fun getItem(position: Int): Fragment {
                // Each page receives its StoryMainArgs as arguments.
                return StoryMainFragment().withArgs(viewModel.storyList[position])
            }
        }
    }

    override fun handleUiMode() {

    }

    override fun onDarkModeChanged(darkMode: Boolean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // true moves forward one page, and on the last page (index 4 of 5) it finishes the
        // activity instead; false moves back one. These moves pass through the page listener with
        // jumping false, so they count as manual selections.
        viewModel.enabledLiveData.observe(viewLifecycleOwner) { toLeft ->
            LCLogger.logDebug(
                TAG,
                " viewPager.currentItem = ${viewPager.currentItem} "
            )
            if (toLeft) {
                if (viewPager.currentItem == viewModel.storyList.size - 1) {
                    activity?.finish()
                    return@observe
                }
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                viewPager.currentItem = viewPager.currentItem - 1
            }
        }
        // Sticky observation delivers the last posted value even if it was posted before this
        // observer was added.
        LiveEventBus.get("KEY_STORY_ALL_DATA", StoryAlbumActivity.StoryAlbumActivityArgs::class.java).observeSticky(this){
            LCLogger.logInfo(TAG,"Fragment接收到的数据-----$it")
            LCLogger.logInfo(TAG,"数据长度---${it.list.size}")
            LCLogger.logInfo(TAG,"需要查找的位置id---${it.initStory.storyId}")
            // The list and adapter are set up only on the first delivery; later deliveries only
            // reposition.
            if( viewPager.adapter == null && viewModel.storyList.isEmpty()){
                viewModel.storyList.clear()
                viewModel.storyList.addAll(it.list)
                viewPager.adapter = videoAdapter
                viewPager.offscreenPageLimit = 1
            }
            var pos = -1
            // If an id appears twice, the last match wins. If the id is absent, pos stays -1 and
            // nothing moves.
            viewModel.storyList.forEachIndexed { index, storyMainArgs ->
                if(storyMainArgs.storyId ==it.initStory.storyId){
                    pos = index
                }
            }
            LCLogger.logInfo(TAG,"最终找到的位置-----$pos")
            if(pos!=-1){
                // The listener still updates position and prePosition during the jump but does not
                // report it; the automatic report with isAuto true follows instead.
                jumping = true
                viewPager.setCurrentItem(pos,false)
                jumping = false
                viewModel.position = pos
                viewModel.onStoryPageSelected(isAuto = true,from = arg.from)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LCViewPager {
        // Returns the lazily built pager instead of inflating a layout.
        return viewPager
    }
}
