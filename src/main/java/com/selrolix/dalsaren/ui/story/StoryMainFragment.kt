/*
 * Shows one story as horizontally paged image, recipe and video pages, with a StoryTabLayout that
 * runs a progress timer for each item. A StoryAlbumViewModel shared through the activity says
 * which story is current. A StoryMainViewModel, keyed by storyId in the activity store, loads the
 * items and publishes results, loading state, playback and upload progress. When this fragment's
 * story becomes current, initData builds the adapter once per view, guarded by viewModel.loaded.
 * onDestroyView and login or payment events clear that flag so the pages are rebuilt.
 */
package com.selrolix.dalsaren.ui.story

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.args
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.ui.ViewPager2DragIngListener
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.story.album.StoryAlbumViewModel
import com.selrolix.dalsaren.ui.story.model.ApiStory
import com.selrolix.dalsaren.ui.story.model.StoryImageItem
import com.selrolix.dalsaren.ui.story.model.StoryImageV2Item
import com.selrolix.dalsaren.ui.story.model.StoryRecipeItem
import com.selrolix.dalsaren.ui.story.model.StoryVideoItem
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.setStoryTabMargins
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class StoryMainFragment : BasicFragment() {
    private var fragmentRootView: View? = null
    private val viewPager2: ViewPager2 by bindView(R.id.viewPager2)

    private val tabLayout: StoryTabLayout by bindView(R.id.tabLayout)

    private val titleView: TextView by bindView(R.id.title_view)

    /**
     * Scoped to the activity's ViewModelStore, so every fragment in the same activity gets this
     * same instance and sees the same current story id.
     */
    private val albumViewModel: StoryAlbumViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory,
        )[StoryAlbumViewModel::class.java]
    }

    val args: StoryMainArgs by args()
    /**
     * The storyId is used as the key in the activity store, so each story fragment gets its own
     * instance. With a null storyId the default key is used, so all fragments without an id share
     * one instance.
     */
    val viewModel: StoryMainViewModel by LifecycleAwareLazy(this) {
        val factory = StoryMainViewModel.Factory(args.storyId)
        if (args.storyId == null) {
            ViewModelProvider(requireActivity().viewModelStore, factory)[StoryMainViewModel::class.java]
        } else {
            ViewModelProvider(
                requireActivity().viewModelStore,
                factory,
            )[args.storyId!!, StoryMainViewModel::class.java]
        }
    }

    /**
     * Fires on each page change. When the change came from a drag, it first records whether the
     * page being left was at position 0 of its StoryItemAllFragment ("video_container") or not
     * ("recipe_detail"). It then passes the new position to viewModel.selectItem.
     */
    private val onPageChangeCallback by lazy(LazyThreadSafetyMode.NONE) {
        ViewPager2DragIngListener { position, fromDragIng ->
            if (fromDragIng) {
                // Falls back to 0, and so to "video_container", when the current page is not a
                // StoryItemAllFragment.
                val prePosition = getPreFragment()?.getPosition() ?: 0
                TrackUtil.trackVideoSwipe(
                    if (prePosition == 0) {
                        "video_container"
                    } else {
                        "recipe_detail"
                    },
                )
            }
            viewModel.selectItem(position)
        }
    }

    private fun createAdapter() =
        object : FragmentStateAdapter(this) {
            // The page count always follows viewModel.storyItems, so that list must not change
            // size without the adapter being replaced.
            override fun getItemCount(): Int = viewModel.storyItems.size

            override fun createFragment(position: Int): Fragment {
                viewModel.run {
                    val baseStoryItem = storyItems[position]
                    // StoryImageV2Item becomes an image page. StoryRecipeItem and every other item
                    // type become a StoryItemAllFragment.
                    return if (baseStoryItem is StoryImageV2Item) {
                        StoryImageFragment.newInstance(
                            StoryImageFragment.StoryImageArgs(
                                storyId = args.storyId,
                                id = baseStoryItem.id,
                                imageUrl = baseStoryItem.data?.image?.smallRes ?: "",
                                url = baseStoryItem.url,
                                whRatio =
                                    1.0f * (baseStoryItem.data?.image?.picOriginalWidth ?: 0) /
                                        (baseStoryItem.data?.image?.picOriginalHeight ?: 1),
                                text = baseStoryItem.data?.text ?: "",
                            ),
                        )
                    } else if (baseStoryItem is StoryRecipeItem) {
                        StoryItemAllFragment.newInstance(
                            StoryRecipeVideoFragment.StoryRecipeArgs(
                                id = baseStoryItem.id,
                                storyId = args.storyId,
                                storyName = args.name,
                                recipeId = baseStoryItem.data?.id ?: "",
                                videoUrl = baseStoryItem.data?.vodVideo?.videoUrl ?: "",
                                imageUrl = baseStoryItem.data?.image?.mediumRes ?: "",
                                collected = baseStoryItem.data?.collected ?: false,
                                flowId = args.flowId,
                                watchType = baseStoryItem.data?.watchType ?: -1,
                                squareVideoUrl = baseStoryItem.data?.vodVideoSquare?.videoUrl ?: "",
                                squareImageUrl = baseStoryItem.data?.image?.squareMediumRes ?: "",
                            ),
                        )
                    } else {
                        // Any item that is not an image, recipe or video item fails this cast, so
                        // storyItems may hold only those types.
                        val item = baseStoryItem as StoryVideoItem
                        // A plain video item has no recipe, so its own id fills recipeId. Its url
                        // fills both image fields, and the same video url fills both video fields.
                        StoryItemAllFragment.newInstance(
                            StoryRecipeVideoFragment.StoryRecipeArgs(
                                id = baseStoryItem.id,
                                storyId = args.storyId,
                                storyName = args.name,
                                recipeId = baseStoryItem.id,
                                videoUrl = item.data?.videoUrl ?: "",
                                imageUrl = baseStoryItem.url,
                                squareVideoUrl = item.data?.videoUrl ?: "",
                                squareImageUrl = baseStoryItem.url,
                            ),
                        )
                    }
                }
            }
        }

    fun getPreFragment(): StoryItemAllFragment? {
        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id. This adapter
        // keeps the default id, which is the position, so the tag finds the fragment of the
        // current page.
        val fragment = childFragmentManager.findFragmentByTag("f" + viewPager2.currentItem)
        return fragment as? StoryItemAllFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's lifecycle rather than the view's, because it is registered
        // in onCreate. The pair is (storyId, recipe id). It acts only when that storyId is the
        // album's current story, and then scrolls smoothly to the first recipe item whose data id
        // matches.
        albumViewModel.initStoryIds.observe(this) {
            if (it == null) {
                return@observe
            }
            val (storyId, itemRecipeId) = it
            if (albumViewModel.storyIdLiveData.value != storyId) {
                return@observe
            }
            val index =
                viewModel.storyItems.indexOfFirst {
                    it is StoryRecipeItem && it.data?.id == itemRecipeId
                }
            if (index != -1) {
                viewPager2.setCurrentItem(index, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root view is inflated once and returned again each time the view is recreated.
        if (fragmentRootView == null) {
            fragmentRootView = inflater.inflate(R.layout.fragment_story_main, container, false)
        }
        return fragmentRootView
    }

    override fun onDestroyView() {
        // Removed here because onViewCreated registers it again, which avoids duplicate callbacks
        // on a reused root view.
        viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback)
        // Clearing loaded lets the next view's initData build the adapter again. Clearing
        // initStoryIds stops a stale jump target from being replayed.
        viewModel.loaded = false
        albumViewModel.initStoryIds.value = null
        super.onDestroyView()
    }

    /**
     * True for prime users, or when the story is not marked with watchType "2".
     */
    private val canWatch: Boolean
        get() = UserRegistry2.instance.isPrime || !viewModel.isPlaying

    private fun initData(apiStory: ApiStory?) {
        // Runs at most once per view. A later call does nothing until loaded is reset.
        if (apiStory == null || viewModel.loaded) return
        viewModel.loaded = true
        launch {
            delay(200L)
            // Must be set before the canWatch check below, which reads isPlaying.
            viewModel.isPlaying = apiStory.watchType == "2"
            tabLayout.loopFirst = false
            viewPager2.adapter = createAdapter()
            tabLayout.cancelAllTimer()
            // The tab layout takes its item count from args.size, not from storyItems.
            tabLayout.setViewPager(viewPager2, args.size)
            // Keeps ViewPager2 from restoring its saved page state onto the adapter that was just
            // created.
            viewPager2.isSaveEnabled = false
            if (!canWatch) {
                // When the story cannot be watched and the first item is a StoryImageItem, the
                // listener selects position 0 with that item's id.
                tabLayout.onLoopVideoFirstListener = {
                    val baseStoryItem = viewModel.storyItems.firstOrNull()
                    if (baseStoryItem is StoryImageItem) {
                        viewModel.selectedItem.postValue(Pair(0, baseStoryItem.id))
                    }
                }
            } else {
                tabLayout.onLoopVideoFirstListener = null
                TrackUtil.trackStoryVideoEnter()
            }
            viewModel.loading.postValue(false)
            if (args.recipeId.isNotEmpty()) {
                // The index is looked up in apiStory.storyItems, so that list must be in the same
                // order as viewModel.storyItems. A null list gives 0, which jumps to the first
                // page. No match (-1) leaves the page unchanged.
                val indexOfFirstRecipeId =
                    apiStory.storyItems?.indexOfFirst {
                        it is StoryRecipeItem && it.data?.id == args.recipeId
                    } ?: 0
                if (indexOfFirstRecipeId != -1) {
                    viewPager2.setCurrentItem(indexOfFirstRecipeId, false)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        // These observers use the view's lifecycle, so they are removed when the view is
        // destroyed.
        LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").observe(viewLifecycleOwner) {
            VideoScreenConfig.setStoryTabMargins(tabLayout)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            ToastUtil.show(it)
        }
        albumViewModel.tagsLiveData.observe(viewLifecycleOwner) {
            // Preloads the items whenever the album's tag list contains this fragment's storyId.
            if (it.contains(args.storyId)) {
                LCLogger.logDebug(TAG, "$it  preload storyId  = ${args.storyId}")
                viewModel.loadData(args.storyId)
            }
        }
        EventBus.get().with(LcLoginEvent::class.java).subscribe(viewLifecycleOwner) {
            // Reloads only when the story has watchType "2" and the user is now prime. Clearing
            // loaded lets the new result pass through initData.
            if (viewModel.isPlaying && UserRegistry2.instance.isPrime) {
                viewModel.loaded = false
                viewModel.loadData(args.storyId)
            }
        }
        EventBus.get().with(PayEvent::class.java).subscribe(viewLifecycleOwner) {
            if (it.success && viewModel.isPlaying) {
                viewModel.loaded = false
                viewModel.loadData(args.storyId)
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            // The loading indicator is shown only for the album's current story. Hiding it waits
            // 400 ms, and a story that is not current hides it at once.
            if (albumViewModel.storyIdLiveData.value == args.storyId) {
                if (!it) {
                    lifecycleScope.launch(mainDispatcher()) {
                        delay(400L)
                        showLoading(false)
                    }
                } else {
                    showLoading(true)
                }
            } else {
                showLoading(false)
            }
        }
        viewModel.uploadProgress.observe(viewLifecycleOwner) {
            val (videoId, percent) = it
            // indexOfFirst gives -1 for an unknown video id. Only positive percentages reach the
            // tab layout.
            val position =
                viewModel.storyItems.indexOfFirst {
                    return@indexOfFirst videoId == it.id
                }
            LCLogger.logDebug(TAG, " liveStoryTabUpdate position = $position ,percent = $percent")
            if (percent > 0F) {
                tabLayout.updateTabProgress(position, percent)
            }
        }

        albumViewModel.storyIdLiveData.observe(viewLifecycleOwner) {
            // When this story becomes current, items already loaded only resume the timer, because
            // initData returns early once loaded is set. An empty list starts a load instead. Any
            // other current story pauses this story's timer.
            if (it == args.storyId) {
                initData(viewModel.storyResult.value?.first)
                if (viewModel.storyItems.isEmpty()) {
                    viewModel.loadData(args.storyId)
                } else {
                    initData(viewModel.storyResult.value?.first)
                    tabLayout.resumeCurrentTimer()
                }
            } else {
                tabLayout.pauseCurrentTimer()
            }
        }
        viewModel.storyResult.observe(viewLifecycleOwner) { (data, errorMsg) ->
            if (errorMsg.isEmpty() && data != null) {
                initData(data)
            }
        }
        viewModel.playbackInfo.observe(viewLifecycleOwner) {
            val (videoId, duration, _) = it
            val position =
                viewModel.storyItems.indexOfFirst {
                    return@indexOfFirst videoId == it.id
                }
            LCLogger.logDebug(TAG, "开始播放 position = $position")
            // Starts the tab timer for the item that began playing, using that item's playback
            // duration, and skips ids not in storyItems.
            if (position != -1) {
                tabLayout.startTabTimer(position, duration)
            }
        }
        viewModel.refreshing.observe(viewLifecycleOwner) {
            // True moves one page forward and false one page back, clamped at both ends. For
            // example, on page 2 of 3, true stays on 2 and false moves to 1.
            if (it) {
                viewPager2.setCurrentItem(
                    if (viewPager2.currentItem + 1 < (viewPager2.adapter?.itemCount ?: 0)) {
                        viewPager2.currentItem + 1
                    } else {
                        viewPager2.currentItem
                    },
                )
            } else {
                viewPager2.setCurrentItem(
                    if (viewPager2.currentItem > 0) {
                        viewPager2.currentItem - 1
                    } else {
                        viewPager2.currentItem
                    },
                )
            }
        }
    }

    // Sets the text of the first child when it is a TextView
    private fun ViewGroup.setText(text: String) {
        (getChildAt(0) as? TextView)?.text = text
    }

    override fun onPause() {
        super.onPause()
        // Pauses the tab timer while the fragment is not resumed, and onResume below starts it
        // again.
        tabLayout.pauseCurrentTimer()
    }

    override fun onResume() {
        super.onResume()
        tabLayout.resumeCurrentTimer()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here, not earlier, because the observers use viewLifecycleOwner, which exists
        // only once the view has been created.
        initObservers()
        showLoading(false)
        // When the last story item ends, the album's enabledLiveData is set to true.
        tabLayout.onStoryEndListener = {
            albumViewModel.enabledLiveData.value = true
        }
        tabLayout.onItemProgressUpdateListener = { position, percent ->
            if (AOSPUtils.isInMyRange(viewModel.storyItems, position)) {
                viewModel.storyItems[position].let {
                    LCLogger.logDebug(TAG, "当前position $position , progress = $percent ")
                    viewModel.downloadProgress.postValue(Pair(it.id, percent))
                }
            }
        }

        // The second value adds the status bar height to 35 dp, so the title's position depends on
        // the status bar.
        AOSPUtils.setMargin(
            titleView,
            DimensionUtil.dpToPxInt(12),
            BarUtils.getStatusBarHeight() + DimensionUtil.dpToPxInt(35),
            DimensionUtil.dpToPxInt(96),
            0,
        )
        VideoScreenConfig.setStoryTabMargins(tabLayout)
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
        viewPager2.isUserInputEnabled = true
    }

    fun updateTabProgress(isVisibility: Boolean) {
        if (isVisibility) {
            // INVISIBLE hides the tabs but keeps their layout space, so the pages do not shift.
            tabLayout.visibility = View.VISIBLE
        } else {
            tabLayout.visibility = View.INVISIBLE
        }
    }

    override fun handleUiMode() {
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
    }

    companion object {
        private const val TAG = "StoryMainFragment"
    }
}
