/*
 * Shows one category's feed in a RecyclerView built by an Epoxy controller, and starts or stops
 * recipe videos as the page is scrolled, selected, resumed or paused. The fragment reads its
 * category id and name from its arguments and keeps per-page state in FlowViewModel. It shares tab
 * selection, video stop requests, banner state and collect actions with an activity-scoped
 * HomeViewModel. Most handlers first check whether this page is the selected one by comparing the
 * view model's cursor with the argument id. initData registers the observers and then starts the
 * first load through onRefresh, and loadMore fetches later pages.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.home.OnHomeTabSelectEvent
import com.selrolix.dalsaren.ui.main.home.OnSelectCategoryTabEvent
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnLoadNextPageEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlowFragment : LcBaseFragment() {

    companion object {
        private const val TAG = "FlowFragment"

        private const val PLAY_THRESHOLD = 100f

        @JvmStatic
        fun newInstance(id: String, name: String): FlowFragment {
            val fragment = FlowFragment()
            fragment.arguments = Bundle().apply {
                // Stored under the key that the Mavericks args() delegate on arg reads, so the two
                // must stay in step.
                putParcelable("mavericks:arg", RecommendFragmentArgs(id, name))
            }
            return fragment
        }
    }

    val arg: RecommendFragmentArgs by args()

    val viewModel: FlowViewModel by fragmentViewModel()
    /**
     * Created from the activity's ViewModelProvider, so every FlowFragment in the same activity
     * shares one HomeViewModel instance.
     */
    val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    /**
     * Holds the last scroll state reported for this page and is written only in
     * onScrollStateChanged.
     */
    private var recyclerViewScrollState = 0

    val isFeed: Boolean get() = arg.id == "-1"

    override fun epoxyController(): BaseEpoxyController {
        return FlowEpoxyController(this)
    }

    override fun initView(view: View) {
        super.initView(view)
        (recyclerView.adapter as? EpoxyControllerAdapter)?.let {
            recyclerView.addItemDecoration(EpoxyItemPadding(it, this))
        }
        // Item updates are applied without animation.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (isMyId(arg.id)) {
                    recyclerViewScrollState = newState
                    // Playback is tried only once scrolling settles, so the choice of video uses
                    // the final positions rather than positions during a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.tryPlayRecipeVideo()
                    }
                }
            }
        })
    }

    private fun initObservers() {
        initLoadingState(viewModel.loadingState)
        homeViewModel.stopVideoEvent.observe(this) {
            if (!isSelectThisPage()) return@observe
            // A true value stops playback; false resumes it and records this page as the playing
            // flow, and both happen only on the selected page.
            if (it) {
// stop all
                viewModel.stopAllVideo()
            } else {
// try play
                tryPlay()
                homeViewModel.playingFlowId.postValue(arg.id)
            }
        }
        // Only the page with this fixed id reloads after a successful PayEvent.
        if (arg.id == "700000002") {
            EventBus.eventBus.createBus(PayEvent::class.java).subscribe(this) {
                if (it.success) {
                    onRefresh()
                }
            }
        }
        EventBus.eventBus.createBus(OnSelectCategoryTabEvent::class.java)
            .subscribe(this) {
                LCLogger.d(TAG, "selected ${it.name}")
                // Every page stores the selected category id as its cursor, so isSelectThisPage
                // becomes true only on the matching page, while the other pages stop their videos.
                viewModel.setCursor(it.id)
                if (!isSelectThisPage()) {
                    viewModel.stopAllVideo()
                    return@subscribe
                }
                viewModel.onVisibilityChanged(true)
            }

        RxBus.instance.getEvent(OnHomeTabReSelectEvent::class.java).observe(this) {
            // Reselecting home tab 0 scrolls only the visible page back to the top.
            if (it.position == 0) {
                if (isSelectThisPage()) {
                    AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
                }
            }
        }

        RxBus.instance.getEvent(OnHomeTabSelectEvent::class.java).observe(this) {
            // Stores the selected home tab position in the shared view model.
            homeViewModel.setSelectedTab(it.position)
        }

        homeViewModel.bannerPlayEvent.observe(this) { (position, id) ->
            viewModel.updateBannerPlayState(position, id)
        }
        EventBus.eventBus.createBus(UpdateBannerCollectEvent::class.java).subscribe(this) { event ->
            if (arg.id == event.categoryId && LCConstants.isLogin()) {
                homeViewModel.toggleCollect(
                    shouldCollect = event.isCollected,
                    id = event.recipeId,
                    callback = { viewModel.updateCollectState(event.isCollected, event.recipeId) }
                )
            }
        }
        EventBus.eventBus.createBus(CollectEvent::class.java).subscribe(this) { event ->
            if (event.flowId == arg.id && checkLogin(requireContext())) {
                if (event.i != -1) {
                    if (event.isNet) {
                        homeViewModel.toggleCollect(event.collect, event.id)
                    }
                    viewModel.updateCollectState(event.i, event.collect)
                } else {
                    viewModel.updateCollectState(event.collect, event.id)
                }
            }
        }
        EventBus.eventBus.createBus(UpdateAllFlow::class.java).subscribe(this) {
            // Every page subscribed to this event resets and reloads from the first page.
            viewModel.resetState()
            viewModel.fetchFeeds(true)
        }
        EventBus.eventBus.createBus(OnLoadNextPageEvent::class.java).subscribe(this) {
// 不是我，不是自己发的！
            if (arg.id != it.flowId || it.receiver != 0) return@subscribe
            // Loads the next page and then reports the page as visible again.
            viewModel.fetchFeeds(false)
            viewModel.onVisibilityChanged(true)
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        // After each model build, the selected page nudges the list by one pixel, so the scroll
        // listener re-checks playback for the new items.
        epoxyController.addModelBuildListener { result ->
            launchSerialIO {
                if (!isSelectThisPage()) return@launchSerialIO
                withState(viewModel) { fakeScrollToCheckPlayState() }
            }
        }
        initObservers()
        onRefresh()
    }


    private fun isSelectThisPage(): Boolean {
        // For example, a cursor of "12" and an arg.id of "12" give true, while any other cursor
        // gives false.
        return viewModel.getCursor() == arg.id
    }

    private fun tryPlay() {
        lifecycleScope.launch(defaultDispatcher) {
            // Waits 350 ms before choosing a video to play.
            delay(350L)
            viewModel.tryPlayRecipeVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isSelectThisPage()) return
        // here just judge the selected tab
        if (homeViewModel.currentTab == 0) {
            tryPlay()
            homeViewModel.playingFlowId.postValue(arg.id)
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops playback at once and again after 500 ms, which also catches a play call still
        // waiting out tryPlay's 350 ms delay.
        viewModel.stopAllVideo()
        lifecycleScope.launch(defaultDispatcher) {
            delay(500L)
            viewModel.stopAllVideo()
        }
    }

    private fun isMyId(id: String): Boolean {
        return id == arg.id
    }

    fun fakeScrollToCheckPlayState() {
        // Posting the scroll runs it after the current layout pass, and when the scroll reaches
        // SCROLL_STATE_IDLE, the listener calls tryPlayRecipeVideo.
        recyclerView.postDelayed({ recyclerView.smoothScrollBy(0, -1) }, 0L)
    }

    override fun onRefresh() {
        LCLogger.d(TAG, "当前类别Id-${arg.id}-当前type-name-" + arg.name)
        viewModel.resetState()
        viewModel.setSelectedIndex(0)
        // flowCache lives in the shared HomeViewModel, so clearing it affects every page that uses
        // that instance, not only this one.
        homeViewModel.flowCache.clear()
        viewModel.fetchFeeds(true)
    }

    override fun onDarkModeChanged(dark: Boolean) {
        viewModel.checkDarkMode()
    }

    fun intentToVideoActivity(view: View?, imageUrl: String, args: Pair<String, String>) {
        // Throws IllegalStateException when view is null.
        check(view != null)
        // The pair's first value becomes recipeId and its second becomes flowId in VideoArgs.
        val (flowId, renderViewStyle) = args
        withState(viewModel) {
            startActivity(
                RecipeVideoActivity.newIntentWithArgs(
                    requireActivity(),
                    VideoArgs(recipeId = flowId, recipeImageUrl = imageUrl, flowId = renderViewStyle)
                )
            )
        }
    }

    fun onClickCollect(item: FlowFeed.FlowRecipeVideo, position: Int) {
        // A logged-out user is sent to login, and nothing is toggled.
        if (!LCConstants.isLogin()) {
            startActivity(LoginActivity.createIntent(requireContext(), from = "home_feed"))
            return
        }
        // For example, an item with collected set to true gives a shouldCollect of false, so it is
        // uncollected and the callback updates the item at position.
        val shouldCollect = !item.collected
        homeViewModel.toggleCollect(
            shouldCollect,
            item.id,
            callback = { viewModel.updateCollectState(position, shouldCollect) }
        )
    }

    override fun loadMore() {
        // Passes false to request the following page, while onRefresh passes true after resetting
        // the state.
        viewModel.fetchFeeds(false)
    }

    fun trackBanner() {
        // Banner tracking runs only for the page whose id is "-1", the same test that isFeed
        // makes.
        if (arg.id != "-1") return
        // Only the banner position is used, and nothing happens if no selection has been set.
        homeViewModel.bannerSelection.value?.also { (position, id, rawRecipeId) ->
            viewModel.trackOnResumeBanner(position = position, from = "home_feed")
        }
    }

}
