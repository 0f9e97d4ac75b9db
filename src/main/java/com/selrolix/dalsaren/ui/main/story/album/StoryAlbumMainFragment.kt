/*
 * Shows an album of stories as a horizontal pager, one child fragment per story, backed by a view
 * model scoped to the hosting activity. The story list arrives as an EventBus event carrying the
 * activity args. The handler refills the view model's list, installs a fresh state adapter over it
 * and jumps to the event's initial story. Page callbacks write the scroll state and the selected
 * position into the view model and trigger tracking. Posting to visibleLiveData steps the pager
 * forward or back, and stepping forward past the last story finishes the activity.
 */
package com.selrolix.dalsaren.ui.main.story.album

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.args
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setArgs
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.draberia.dalsaren.common.ui.LCViewPager
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.ui.main.story.StoryMainFragment
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class StoryAlbumMainFragment : BaseSimpleFragment() {
    private val arg by args<StoryAlbumActivity.StoryAlbumActivityArgs>()

    /**
     * Taken from the activity's ViewModelStore rather than the fragment's, so every fragment
     * resolving StoryAlbumViewModel the same way shares storyList, position and the LiveData
     * channels.
     */
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(StoryAlbumViewModel::class.java)
    }

    /**
     * Built once per fragment instance and reused by rootLayout, so onCreateView always hands back
     * the same pager.
     */
    private val pager by lazy(LazyThreadSafetyMode.NONE) {
        LCViewPager(requireContext()).apply {
            layoutParams = ViewUtil.matchParentLayoutParams
            id = R.id.pager
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Lets SETTLING be told apart by what preceded it: SETTLING after DRAGGING is a
                // user swipe, while an animated setCurrentItem goes to SETTLING without dragging
                // and is not tracked as a swipe.
                private var lastScrollState: Int = 0

                override fun onPageScrollStateChanged(state: Int) {
                    LCLogger.d("StoryListMainFragment", "state = $state")
                    // Despite the name, this receives the scroll state (idle 0, dragging 1,
                    // settling 2), not a page index.
                    viewModel.pageIndexLiveData.value = state
                    when (state) {
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                        }
                        ViewPager.SCROLL_STATE_SETTLING -> when (lastScrollState) {
                            ViewPager.SCROLL_STATE_DRAGGING -> {
                                TrackUtil.trackStorySwipe(viewModel.storyList[viewModel.position].storyId)
                            }
                        }
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // Passing false makes the view model report "story_swipe" as the
                            // source. Repeated idle states on the same page report nothing,
                            // because trackStoryView returns when position equals lastPosition.
                            viewModel.trackStoryView(false, arg.from)
                        }
                    }
                    lastScrollState = state
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    LCLogger.d("StoryListMainFragment", "onPageScrolled = $position")
                }

                override fun onPageSelected(position: Int) {
                    LCLogger.d("StoryListMainFragment", "position = $position")
                    // Saving the old page in lastPosition lets trackStoryView see a change and
                    // report the new story once scrolling goes idle.
                    viewModel.lastPosition = viewModel.position
                    viewModel.position = position
                }
            })
            setBackgroundColor(0)
            // The pager does not save or restore its current item through view state; the initial
            // page comes from the EventBus handler.
            isSaveEnabled = false
        }
    }
    private val rootLayout by lazy(LazyThreadSafetyMode.NONE) {
        CoordinatorLayout(requireContext()).apply {
            layoutParams = ViewUtil.matchParentLayoutParams
            addView(pager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = rootLayout

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        view?.setBackgroundColor(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // true moves to the next story (closing after the last one), false to the previous one
        viewModel.visibleLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isVisible: Boolean) {
                LCLogger.d(
                    "StoryListMainFragment",
                    " viewPager.currentItem = ${pager.currentItem} "
                )
                if (isVisible) {
                    // With 5 stories, a true value on item 4 finishes the activity, while a true
                    // value on item 2 moves to item 3.
                    if (pager.currentItem == viewModel.storyList.size - 1) {
                        activity?.finish()
                    } else {
                        pager.currentItem += 1
                    }
                } else {
                    pager.currentItem -= 1
                }
            }
        })
        EventBus.getInstance()
            .forEventType(StoryAlbumActivity.StoryAlbumActivityArgs::class.java)
            .subscribe(this, true) {
                // Clears before adding, so a repeated event replaces the list instead of appending
                // duplicates.
                viewModel.storyList.clear()
                viewModel.storyList.addAll(it.list)
                // Yields -1 when the initial story is not in the list, in which case the block at
                // the end neither moves the pager nor tracks a view.
                val initPosition = viewModel.storyList.indexOfFirst { storyMainArgs ->
                    storyMainArgs.storyId == it.initStory.storyId
                }

                // Below Android O, only one neighbour on each side stays alive. From O on, every
                // page is kept, so 10 stories give a limit of 10.
                pager.offscreenPageLimit =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 1 else viewModel.storyList.size
                // A new adapter is built per event, and with this behaviour only the current
                // page's fragment reaches RESUMED.
                pager.adapter =
                    object :
                        FragmentStatePagerAdapter(
                            childFragmentManager,
                            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                        ) {
                        override fun getCount(): Int = viewModel.storyList.size

                        override fun getItem(position: Int): Fragment {
                            return StoryMainFragment().apply {
                                setArgs(viewModel.storyList[position])
                            }
                        }
                    }
                if (initPosition != -1) {
                    // Jumps without animation and sets position directly. Passing true reports
                    // arg.from as the source instead of "story_swipe".
                    pager.setCurrentItem(initPosition, false)
                    viewModel.position = initPosition
                    viewModel.trackStoryView(true, arg.from)

                }
            }
    }
}
