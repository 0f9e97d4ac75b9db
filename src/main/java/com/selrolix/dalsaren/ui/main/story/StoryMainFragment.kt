/*
 * Shows one story as a horizontal pager of image, recipe and video pages, with a tab strip of
 * per-page progress timers and a prime banner. Two view models are taken from the activity's
 * store: an album model shared by every story page, and a story model held under this story's id,
 * so each story keeps its own items and state. Observers set up in onViewCreated react to the
 * album's visible and selected story, login and payment events, and the story model's loading,
 * data and playback progress. Once story data arrives, initData builds the pager adapter and wires
 * the tab strip to it.
 */
package com.selrolix.dalsaren.ui.main.story

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.args
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.color
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.isVisible
import com.selrolix.dalsaren.common.setAccessibility
import com.selrolix.dalsaren.common.setMargins
import com.selrolix.dalsaren.common.setOnSingleClickListener
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.util.appContext
import com.selrolix.dalsaren.common.util.statusBarHeight
import com.selrolix.dalsaren.persistence.sharedpref.MMKVUtil
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.story.album.StoryAlbumViewModel
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.user.isLogin
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.lcactionbar.R.color.colorPrimary
import kotlinx.coroutines.delay
import kotlin.LazyThreadSafetyMode

/**
 * Takes storyId, name, size and recipeId from its fragment arguments and expects to sit inside an
 * activity that also hosts a StoryAlbumViewModel.
 */
class StoryMainFragment :
    BaseSimpleFragment() {

    companion object {
        private const val TAG = "StoryMainFragment"
    }

    private val viewPager2 by bindFragment<ViewPager2>(R.id.vp_story)

    private val tabLayout by bindFragment<StoryTabLayout>(R.id.story_tab_view)

    private val titleView by bindFragment<TextView>(R.id.titleTv)

    private val primeSnackView by bindFragment<ViewGroup>(R.id.primeSnackView)

    private val primeSnackBarTextView by bindFragment<TextView>(R.id.primeSnackBarTextView)

    private val primeSnackBarButton by bindFragment<TextView>(R.id.primeSnackBarButton)

    private val args by args<StoryMainArgs>()

    /**
     * Held in the activity's view model store, so every story page reads and writes the same album
     * state: the visible story ids, the selected storyId and scrollToNext.
     */
    private val albumViewModel: StoryAlbumViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(StoryAlbumViewModel::class.java)
    }

    /**
     * Sets the text only when the group's first child is a TextView; otherwise the call does
     * nothing.
     */
    private fun setChildTextOf(group: ViewGroup, text: String) {
        (group.getChildAt(0) as? TextView)?.text = text
    }

    /**
     * Must run after the view exists, because every observer and subscription is bound to
     * viewLifecycleOwner and is removed when the view is destroyed.
     */
    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        albumViewModel.run {
            // Preloads the story when the album reports it visible but nothing has loaded yet, so
            // a neighbouring page can fetch its data before it is selected.
            visible.observe(viewLifecycleOwner) {
                if (it.contains(args.storyId)
                    && viewModel.items.isEmpty()
                ) {
                    LCLogger.d(TAG, "$it  preload storyId  = ${args.storyId}")
                    viewModel.loadStory(args.storyId)
                }
            }
            EventBus.getInstance()
                .forEventType(LcLoginEvent::class.java)
                .subscribe(viewLifecycleOwner) {
                    // Reloads after login only for a visible page whose user is now prime;
                    // autoplaying is cleared first so that initData rebuilds the pager with the
                    // new access.
                    if (viewModel.isPageVisible() && UserRegistry2.isPrime()) {
                        viewModel.setAutoPlaying(false)
                        viewModel.loadStory(args.storyId)
                    }
                }
            EventBus.getInstance()
                .forEventType(PayEvent::class.java)
                .subscribe(viewLifecycleOwner) {
                    // Same reload as after login, triggered by a successful payment.
                    if (it.paid && viewModel.isPageVisible()) {
                        viewModel.setAutoPlaying(false)
                        viewModel.loadStory(args.storyId)
                    }
                }

            viewModel.loadingLiveData.observe(viewLifecycleOwner) {
                // Pages for stories other than the one selected in the album never show the
                // loading dialog.
                if (albumViewModel.storyId.value != args.storyId) {
                    showLoading(false)
                    return@observe
                }
                // Showing is immediate, while hiding waits 400 ms, so a brief false between loads
                // does not make the dialog flicker.
                if (it) {
                    showLoading(it)
                } else {
                    launch {
                        delay(400)
                        showLoading(it)
                    }

                }

            }

            // Looks up the tab by item id; an id missing from items gives -1, which is passed on
            // as is, and a percent of 0 or less leaves the tab unchanged.
            viewModel.storyTabUpdate.observe(viewLifecycleOwner) { (id, percent) ->

                val position = viewModel.items.indexOfFirst { item ->
                    item.id == id
                }
                LCLogger.d(TAG, " liveStoryTabUpdate position = $position ,percent = $percent")
                if (percent > 0) {
                    tabLayout.updateTabProgress(position, percent)
                }

            }

            // Reacts whenever the album selects a story: the matching page loads or resumes
            // playback, and every other page stops its tab timer.
            storyId.observe(viewLifecycleOwner) { id ->
                if (id == args.storyId) {
                    // initData returns at once while autoplaying is set, so repeat calls after the
                    // first successful one have no effect.
                    initData(viewModel.storyData.value?.first)
                    if (viewModel.items.isEmpty()) {
                        viewModel.loadStory(args.storyId)
                    } else {
                        initData(viewModel.storyData.value?.first)
                        tabLayout.resumeCurrentTimer()
                    }
                } else {
                    tabLayout.stopCurrentTimer()
                }

                // Delayed 200 ms, likely so the pager has settled on its page before accessibility
                // is applied to it.
                viewPager2.postDelayed({
                    setAccessibility(viewModel.currentPosition)
                }, 200)
            }

            // Builds the pager only for a data emission whose second element is empty.
            viewModel.storyData.observe(viewLifecycleOwner) { (data, position) ->
                if (position.isEmpty() && data != null) {
                    initData(data)
                }
            }

            viewModel.playProgress.observe(viewLifecycleOwner) {
                // The third value is not used here; the tab timer only needs the item id and how
                // far playback has got.
                val (id, progress, total) = it
                val position = viewModel.items.indexOfFirst { item ->
                    item.id == id
                }
                LCLogger.d(TAG, "开始播放 position = $position")
                if (position == -1) {
                    return@observe
                }
                tabLayout.startTabTimer(position, progress)
            }

            // true moves one page forward and false one page back, both clamped: with 3 items on
            // page 2, true leaves it on page 2, and on page 0, false leaves it on page 0.
            viewModel.pageVisible.observe(viewLifecycleOwner) { scrollEnd ->
                if (scrollEnd) {
                    viewPager2.currentItem = if (viewPager2.currentItem + 1 < (viewPager2.adapter?.itemCount
                            ?: 0)
                    ) {
                        viewPager2.currentItem + 1
                    } else {
                        viewPager2.currentItem
                    }
                } else {
                    viewPager2.currentItem = if (viewPager2.currentItem > 0) {
                        viewPager2.currentItem - 1
                    } else {
                        viewPager2.currentItem
                    }

                }

            }

        }
    }

    /**
     * Counts as unlocked for a prime user, or whenever the story model reports the page as not
     * visible, which hides the prime banner.
     */
    private fun isPrimeUnlocked() = UserRegistry2.isPrime() || !viewModel.isPageVisible()

    /**
     * Builds the pager for a loaded story once; the autoplaying flag is set before the 200 ms
     * delay, so calls arriving during that delay are ignored as well.
     */
    private fun initData(story: ApiStory?) {
        if (story != null && !viewModel.isAutoPlaying()) {
            viewModel.setAutoPlaying(true)
            launch {
                delay(200)
                // The flag passed on is simply whether watchType equals "2".
                viewModel.setWatchType(story.watchType == "2")
                setChildTextOf(primeSnackView, getString(R.string.share))
                primeSnackView.visibility = if (isPrimeUnlocked()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                tabLayout.setLoopFirst(false)
                // A new adapter is created on every rebuild, so pages are recreated from the
                // current items and old tab timers are cancelled right after.
                viewPager2.adapter = createAdapter()
                tabLayout.cancelAllTimers()
                tabLayout.setCurrentIndex(viewPager2, args.size)
                // Turning off state saving stops ViewPager2 from restoring an old page position
                // over the freshly built adapter.
                viewPager2.isSaveEnabled = false
                if (!isPrimeUnlocked()) {
                    // While locked, finishing the loop of the first video selects page 0 again,
                    // and does so only when the first item is an image.
                    tabLayout.setOnLoopVideoFirstListener {
                        viewModel.items.firstOrNull()?.let {
                            if (it is StoryImageItem) {
                                viewModel.currentPosition.value = 0 to it.id
                            }
                        }
                    }
                } else {
                    tabLayout.setOnLoopVideoFirstListener(null)
                    TrackUtil.trackPrimeLock()
                }
                // Ends loading through the observer above, which hides the dialog after its 400 ms
                // delay.
                viewModel.loadingLiveData.value = false
                if (args.recipeId.isNotEmpty()) {
                    // Opens on the requested recipe: a null storyItems list gives index 0, and a
                    // recipe that is not found gives -1 and the page stays put. The index comes
                    // from story.storyItems, but the pager shows viewModel.items.
                    val index = story.storyItems?.indexOfFirst { item ->
                        (item as? StoryRecipeItem)?.data?.id == args.recipeId
                    } ?: 0
                    if (index != -1) {
                        viewPager2.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    /**
     * Keyed by storyId in the activity's store, so each story gets its own instance that outlives
     * this fragment's view and is shared with the child page fragments. A null id falls back to
     * the default key.
     */
    private val viewModel: StoryMainViewModel by LifecycleAwareLazy(this) {
        val factory = StoryMainViewModel.Factory(args.storyId)
        val storyId: String? = args.storyId
        if (storyId == null) {
            ViewModelProvider(requireActivity().viewModelStore, factory)
                .get(StoryMainViewModel::class.java)
        } else {
            ViewModelProvider(requireActivity().viewModelStore, factory)
                .get(storyId, StoryMainViewModel::class.java)
        }
    }

    private fun createAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return viewModel.items.size
            }

            override fun createFragment(position: Int): Fragment {
                // Each item must be a BaseStoryItem. Anything that is neither an image nor a
                // recipe is cast to StoryVideoItem, and that cast throws for any other type.
                val item = viewModel.items[position] as BaseStoryItem
                return if (item is StoryImageV2Item) {
                    val imageArgs = StoryImageFragment.StoryImageArgs(
                        args.storyId,
                        item.id,
                        item.data?.image?.smallRes.orEmpty(),
                        item.url,
                        ratio = (item.data?.image?.picOriginalWidth ?: 0) * 1f /
                                (item.data?.image?.picOriginalHeight ?: 1),
                        text = item.data?.text.orEmpty()
                    )
                    StoryImageFragment.newInstance(imageArgs)
                } else if (item is StoryRecipeItem) {
                    val recipeArgs = StoryRecipeVideoFragment.StoryRecipeArgs(
                        id = item.id,
                        storyId = args.storyId,
                        name = args.name,
                        recipeId = item.data?.id.orEmpty(),
                        recipeUrl = item.data?.vodVideo?.videoUrl.orEmpty(),
                        cover = item.data?.image?.mediumRes.orEmpty(),
                        collected = item.data?.collected ?: false,
                        watchType = item.data?.watchType ?: -1
                    )
                    StoryRecipeVideoFragment.newInstance(recipeArgs)
                } else {
                    val videoArgs = StoryVideoFragment.StoryVideoFragmentArgs(
                        args.storyId,
                        item.id,
                        (item as StoryVideoItem).data?.videoUrl.orEmpty(),
                        url = item.url
                    )
                    StoryVideoFragment.newInstance(videoArgs)
                }
            }

        }
    }

    /**
     * Kept across view recreation, so the layout is inflated once per fragment instance and later
     * onCreateView calls hand back the same view.
     */
    var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_story_main, container, false)
        }
        return rootView
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        view?.setBackgroundColor(colorPrimary.color())
        if (darkMode) {
            primeSnackView.setBackgroundResource(R.drawable.gradient_primary_bg_round_dark)
            primeSnackBarTextView.setTextColor(Color.WHITE)
            primeSnackBarButton.setBackgroundResource(R.drawable.gradient_button_secondary_bg_corner17_dark)
        } else {
            primeSnackView.setBackgroundResource(R.drawable.gradient_primary_bg_round)
            primeSnackBarTextView.setTextColor(colorPrimary.color())
            primeSnackBarButton.setBackgroundResource(R.drawable.gradient_button_secondary_bg_corner17)
        }
    }

    /**
     * Created once and reused, so the same instance registered in onViewCreated is the one
     * unregistered in onDestroyView.
     */
    private val pageChangeCallback by lazy(LazyThreadSafetyMode.NONE) {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                LCLogger.d(TAG, "viewpager lastState = $lastState ,state = $state")
                // Only a drag that settles fires the story-change event. For dragging, settling,
                // idle, lastState is dragging when idle arrives. For dragging straight to idle,
                // lastState is still the state from before the drag, so nothing is tracked.
                if (state != ViewPager2.SCROLL_STATE_DRAGGING
                    && lastState == ViewPager2.SCROLL_STATE_DRAGGING
                    && state == ViewPager2.SCROLL_STATE_IDLE
                ) {
                    TrackUtil.trackStoryChange(args.storyId)
                }
                lastState = currentState
                currentState = state
            }

            /**
             * Holds the state from two callbacks back at the time of the check, because it is
             * updated only after the comparison.
             */
            var lastState = 0

            var currentState = 0

            override fun onPageSelected(position: Int) {
                viewModel.setCurrentIndex(position)
            }
        }
    }

    /**
     * Clearing autoplaying lets initData rebuild the adapter when the view is created again from
     * the cached rootView.
     */
    override fun onDestroyView() {
        viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        viewModel.setAutoPlaying(false)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the tab timer keeps auto-advance in step with whether the fragment
        // is in the foreground.
        tabLayout.stopCurrentTimer()
    }

    override fun onResume() {
        super.onResume()
        tabLayout.resumeCurrentTimer()
        setAccessibility(viewModel.currentPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the listeners below, so any data already held by the
        // view models is applied as soon as the view exists.
        initObservers()

        loadingDialog.setCancelable(false)

        // The end of the last tab asks the album to move to the next story; postValue also works
        // if the listener is called off the main thread.
        tabLayout.setOnStoryEndListener {
            albumViewModel.scrollToNext.postValue(true)
        }

        tabLayout.setOnItemProgressUpdateListener { position, progress ->
            if (viewModel.items.isVisible(position)) {
                val item = viewModel.items[position] as BaseStoryItem
                MMKVUtil.saveStoryPlayInfo(StoryPlayInfo(args.storyId, item.id, progress))
                LCLogger.d(TAG, "当前position $position , progress = $progress ")
                viewModel.progressUpdate.value = item.id to progress
            }

        }

        titleView.setMargins(12.dp, statusBarHeight + 35.dp, 96.dp, 0)

        if (AppUtils.isTablet(appContext)) {
            tabLayout.setMargins(24.dp, statusBarHeight + 10.dp, 24.dp, 0)
        } else {
            val bottomNavigationHeight = AppUtils.getBottomNavigationBarHeight(appContext)
            // On phones with a navigation bar, half its height is added to the top margin: a 48 px
            // bar moves the tabs down by 24 px.
            if (bottomNavigationHeight > 0){
                tabLayout.setMargins(
                    24.dp,
                    statusBarHeight + 10.dp + bottomNavigationHeight / 2,
                    24.dp,
                    0
                )
            } else {
                tabLayout.setMargins(24.dp, statusBarHeight + 10.dp, 24.dp, 0)
            }
        }

        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        viewPager2.isUserInputEnabled = true
        // Keeps one page on each side alive, so neighbouring images and videos are ready before a
        // swipe.
        viewPager2.offscreenPageLimit = 1


        primeSnackView.setOnSingleClickListener {
            TrackUtil.trackPrimeClick(args.storyId, "")
            // The click is always tracked, but the prime screen opens only for a logged-in user;
            // otherwise nothing else happens.
            if (isLogin(requireContext())) {
                requireContext().let {
                    startActivity(
                        PrimeActivity.getIntent(
                            it, PrimeActivity.PrimeArg(
                                entrance = "story",
                                pageArgs = args.storyId,
                                title = args.name
                            )
                        )
                    )
                }
            }
        }

    }

}
