/*
 * Shows a story album as a vertically paged feed of recipe videos, images and videos in a
 * RecyclerView, with item views built by an Epoxy controller from StoryVideoViewModel state.
 * Swipes reach the layout manager, which reports the page to the view model. Its selectedPosition
 * state comes back through setPage to scroll the list. Item callbacks, event bus messages and
 * lifecycle callbacks pause or resume playback, or open the share panel and note editor that
 * PageDetailUseCase and DetailViewModel provide. When the view is destroyed, the fragment reports
 * browse time, viewed count and play duration for the current item.
 */
package com.selrolix.dalsaren.ui.story.album

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.lazyFragmentViewModel
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.getScreenHeight
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.DetailViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.onPauseVideo
import com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical.PageDetailUseCase
import com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical.RecipeVerticalBox
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.story.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.usecase.CollectSnackBarUseCase
import kotlinx.coroutines.Dispatchers
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.DetailBackPressedCallback
import unnamed.DetailDragCallback
import unnamed.FragmentPageVideoBinding
import unnamed.LoginChecker
import unnamed.LoginStateEvent
import unnamed.NoteCreatedEvent
import unnamed.PlayRecord
import unnamed.PlayerView
import unnamed.RecipeVideoViewHelper
import unnamed.ShareEvent
import unnamed.StoryBrowseEvent
import unnamed.StoryModelBuildListener
import unnamed.StoryRefreshListener
import unnamed.StoryVideoBox
import unnamed.ThemeColors
import unnamed.VideoPauseEvent
import unnamed.applyWindowInsets
import unnamed.dp
import unnamed.dpF
import unnamed.isDarkMode
import unnamed.isViewDestroyed
import unnamed.setCornerBackground
import unnamed.singleClick

class StoryVideoFragment :
    BasicFragment(R.layout.fragment_page_video),
    IEpoxy,
    PlayerView {

    /**
     * Album arguments; only the id is read here, as the key for the snackbar use case.
     */
    private val args: StoryAlbumActivity.StoryAlbumActivityArgs by args()
    private val bind: FragmentPageVideoBinding by viewBindingFragment()

    private val viewModel: StoryVideoViewModel by fragmentViewModel()
    /**
     * These lazies skip locking, so each one is created on whichever thread first reads it; here
     * those reads come from lifecycle callbacks and listeners.
     */
    private val snackBarUseCase by lazy(LazyThreadSafetyMode.NONE) { CollectSnackBarUseCase(args.id) }
    private val epoxyController by lazy(LazyThreadSafetyMode.NONE) { createEpoxyController() }
    private val recyclerViewHelper by lazy(LazyThreadSafetyMode.NONE) { RecipeVideoViewHelper() }
    private val detailViewModel: DetailViewModel by lazyFragmentViewModel()
    /**
     * Opening the share or collection panel pauses the current item, so playback does not go on
     * behind the panel.
     */
    private val detailUseCase by lazy(LazyThreadSafetyMode.NONE) {
        PageDetailUseCase(this, bind, detailViewModel).apply {
            onSharePanelShow = {
                viewModel.pauseCurrent()
            }
            onCollectionPanelShow = {
                viewModel.pauseCurrent()
            }
        }
    }
    /**
     * Each page the user swipes to is reported to the view model. Its selectedPosition state then
     * comes back through setPage, which ignores a position equal to viewModel.currentPos.
     */
    private val layoutManager by lazy(LazyThreadSafetyMode.NONE) {
        ViewPagerLayoutManager(requireContext()).apply {
            onPageChangeListener = { position ->
                viewModel.selectPosition(position)
            }
        }
    }

    /**
     * On recreation the method returns before any observer is registered, so the closing activity
     * gets no state or event callbacks from this fragment.
     */
    override fun onRestored(savedInstanceState: Bundle?) {
        // A recreated page is not restored; the album is closed instead
        if (savedInstanceState != null) {
            activity?.finish()
            return
        }

        // Any change to the request state ends a running refresh animation, whether the request
        // succeeded or failed.
        viewModel.onEach(StoryState::request) {
            bind.refreshLayout.finishRefresh()
        }

        viewModel.onEach(StoryState::updateEvent) {
            updateViewAdapter()
        }

        viewModel.onEach(StoryState::selectedPosition) {
            setPage(it)
        }

        // A refresh event reloads the whole story through initStory rather than one page.
        viewModel.onEach(StoryState::refreshEvent) {
            viewModel.initStory()
        }

        // The snackbar use case follows the fragment lifecycle and does its own start and stop
        // work.
        lifecycle.addObserver(snackBarUseCase)

        detailViewModel.recipeLiveData.observe(viewLifecycleOwner) {
            updateViewAdapter()
        }

        // A change of position rebuilds the Epoxy models, so boxes that depend on the current
        // index are bound again.
        viewModel.positionLiveData.observe(viewLifecycleOwner) {
            epoxyController.requestModelBuild()
        }

        epoxyController.addModelBuildListener(StoryModelBuildListener(this))

        EventBus.instance.of(NoteCreatedEvent::class.java).observe(viewLifecycleOwner) {
            updateViewAdapter()
        }

        EventBus.instance.of(VideoPauseEvent::class.java).observe(viewLifecycleOwner) {
            viewModel.pauseCurrent()
        }

        EventBus.instance.of(LoginStateEvent::class.java).observe(viewLifecycleOwner) {
            updateViewAdapter()
        }

        EventBus.instance.of(ShareEvent::class.java).observe(viewLifecycleOwner) {
            openSharePanel(false)
        }

        viewModel.purchaseUseCase.purchaseResult.observe(viewLifecycleOwner) {
            updateViewAdapter()
        }

        // Observed sticky, so the item list is delivered even when it was posted before this view
        // existed, for example by the screen that opened the album.
        LiveEventBus.get("KEY_STORY_ALL_DATA", StoryAlbumActivity.StoryAlbumActivityArgs::class.java)
            .observeSticky(viewLifecycleOwner) {
                viewModel.addAllItem(it)
            }

        LiveEventBus.get("KEY_CONTENT_VIDEO_UPDATE")
            .observe(viewLifecycleOwner) {
                updateViewAdapter()
            }
    }

    /**
     * The layout manager is set before the adapter, so the pager behaviour is in place before the
     * first page is laid out.
     */
    override fun initViews(view: View) {
        applyWindowInsets(view)
        bind.recipeVideoRv.layoutManager = layoutManager
        bind.recipeVideoRv.apply {
            // Only one off-screen page view is kept cached, which limits how many video views stay
            // alive at once.
            setItemViewCacheSize(1)
            adapter = epoxyController.adapter
        }

        // This list gets its own view pool and does not share recycled views with other Epoxy
        // lists.
        bind.recipeVideoRv.setShouldShareViewPool(false)

        recyclerViewHelper.bind(bind.recipeVideoRv)
        detailUseCase.init()

        // The detail mask is sized to the full screen height, not to its layout height.
        bind.detailMask.apply {
            val lp = layoutParams
            lp.height = requireActivity().getScreenHeight()
            layoutParams = lp
        }
        bind.toolbar.apply {
            setBackListener {
                requireActivity().finish()
            }
            setMenuFilterColorDark(AppColors.dark.primary)
            setMenuFilterColorLight(AppColors.light.primary)
            getMenuView().apply {
                setPadding(0, 0, 20.dp, 0)
                singleClick {
                    openSharePanel(false)
                }
            }
        }
        bind.noteTv.text = "写笔记"
        // This entry point and the one below differ only in the source tag sent to analytics.
        bind.feedNoteLL.singleClick {
            openCreateNote("feed_note")
        }
        bind.noteCl.singleClick {
            openCreateNote("note_menu")
        }
        // The drag layout's callback list may start out null, so it is created before the detail
        // drag callback is added.
        val dragLayout: ElasticDragDismissFrameLayout = bind.dragLayout
        if (dragLayout.callbacks == null) {
            dragLayout.callbacks = ArrayList()
        }
        dragLayout.callbacks.add(DetailDragCallback(this))
        // The back callback is registered with viewLifecycleOwner, so it is removed together with
        // the view.
        val callback = DetailBackPressedCallback(this, this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        bind.dragLayout.dragDismissEnabled = true

        // Pull-to-refresh is turned off here, so refresh runs only through StoryRefreshListener or
        // refreshEvent; loading more pages goes to viewModel.loadMore.
        bind.refreshLayout.run {
            setEnableRefresh(false)
            setDisableContentWhenLoading(true)
            setEnableScrollContentWhenLoaded(false)
            setEnableScrollContentWhenRefreshed(false)
            setOnRefreshListener(StoryRefreshListener(this@StoryVideoFragment))
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Data can arrive after the view is gone; the destroyed-view check keeps bind from being read
     * in that case.
     */
    override fun onDataLoaded() {
        if (isViewDestroyed()) {
            return
        }
        updateStatusBar()

        val isDark = isDarkMode(currentTheme)

        bind.showDetailIv.setCornerBackground(
            ThemeColors.of(isDark).background,
            topLeft = 10.dpF,
            topRight = 10.dpF,
        )

        detailUseCase.onThemeChanged(isDark)
    }

    /**
     * When checkLoadState returns false, no item models are added. Otherwise each item becomes one
     * box whose id is a type prefix plus the item key, so a recipe and an image with the same key
     * still get different ids. Items of any other type are skipped, because the when has no else
     * branch.
     */
    override fun createEpoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (!checkLoadState(this, state.items, state.request)) {
            return@simpleController
        }

        state.items.forEachIndexed { index, feedItem ->
            when (feedItem) {
                is RecipeVideoModel -> {
                    val box = RecipeVerticalBox()
                    box.id("recipe-${feedItem.key}")
                    box.bind(feedItem)
                    // A tap scrolls to the card's own index; setPage ignores it when that card is
                    // already current.
                    box.onItemClick { setPage(index) }
                    box.onShareClick { openSharePanel(false) }
                    box.onMultiShareClick { openSharePanel(true) }
                    box.onNoteClick { openCreateNote("video_card") }
                    box.onPauseClick { viewModel.pauseCurrent() }
                    box.onCollect { viewModel.collect(feedItem) }
                    box.onResumeClick { viewModel.resumeCurrent() }
                    // Binding the recipe into detailViewModel sets the recipeId that
                    // openCreateNote and the detail panel use later.
                    box.onBindMemo { detailViewModel.bindRecipe(feedItem) }
                    box.onAuthorClick { viewModel.pauseCurrent() }
                    box.onCommentClick { viewModel.pauseCurrent() }
                    box.onUpdate { updateViewAdapter() }
                    add(box)
                }

                is ImageModel -> {
                    val box = StoryNoteImageBox()
                    box.id("img-${feedItem.key}")
                    box.bind(feedItem)
                    box.clickImg { viewModel.pauseCurrent() }
                    box.onLongClick { openSharePanel(false) }
                    add(box)
                }

                is VideoModel -> {
                    val box = StoryVideoBox()
                    box.id("video-${feedItem.key}")
                    box.bind(feedItem)
                    box.onVideoClick { viewModel.pauseCurrent() }
                    box.onLongClick { openSharePanel(false) }
                    add(box)
                }
            }
        }
    }

    /**
     * A change of playback mode re-applies the detail theme for the current dark or light setting.
     */
    override fun onPlaybackChanged(full: Boolean) {
        detailUseCase.onThemeChanged(isDarkMode(currentTheme))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the controller state saved in onSaveInstanceState; the two calls must stay
        // paired.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * While the detail panel is open, pausing is left to the detail use case, and the feed video
     * is neither paused here nor passed to onPauseVideo.
     */
    override fun onPause() {
        super.onPause()
        if (detailUseCase.isOpen) {
            detailUseCase.onPause()
            return
        }

        viewModel.pauseCurrent()
        onPauseVideo(this, epoxyController, layoutManager, viewModel.currentPos)
    }

    override fun onRefresh() {
        viewModel.initStory()
    }

    /**
     * Resuming is skipped while the detail panel is open, matching onPause, so the video does not
     * play under the panel.
     */
    override fun onResume() {
        super.onResume()
        if (detailUseCase.isOpen) {
            return
        }

        viewModel.resumeCurrent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    /**
     * Listeners and the detail use case are released first. The browse event then carries the time
     * in milliseconds since startTime and the number of viewed items.
     */
    override fun onDestroyView() {
        recyclerViewHelper.unbind(bind.recipeVideoRv)
        bind.recipeVideoRv.clearOnScrollListeners()
        bind.recipeVideoRv.a()
        detailUseCase.onDestroy()
        val model = viewModel
        val browseEvent = StoryBrowseEvent(
            (System.currentTimeMillis() - model.startTime).toString(),
            model.currentId,
            model.source,
            model.viewedItems.size.toString(),
        )
        // An item with no play record is reported with a default PlayRecord.
        val record = model.playRecords[model.currentId] ?: PlayRecord()
        // Play duration is reported in seconds
        AnalyticsTracker.trackStoryPlay(
            model.currentId,
            (record.duration * 1.0f / 1000).toString(),
            record.id,
        )
        // The browse event is posted only after the play event has been tracked.
        EventBus.instance.post(browseEvent, false)
        super.onDestroyView()
    }

    /**
     * Called by Mavericks when the state changes; it only asks the controller to rebuild its
     * models.
     */
    override fun invalidate() {
        epoxyController.requestModelBuild()
    }

    /**
     * Refreshes the detail panel first and then has the view model push updated UI data.
     */
    private fun updateViewAdapter() {
        detailUseCase.refresh()
        viewModel.updateViewAdapterUI()
    }

    /**
     * When checkLogin returns false, no event is tracked and no editor is opened here. Otherwise
     * the editor opens for the recipe last bound into detailViewModel.
     */
    private fun openCreateNote(source: String) {
        if (LoginChecker.checkLogin()) {
            AnalyticsTracker.trackCreateNote(detailViewModel.recipeId, source)
            startActivity(
                CreateNoteActivity.newIntent(
                    requireContext(),
                    CreateNoteActivityArgs(detailViewModel.recipeId, 1, "video_container", null),
                ),
            )
        }
    }

    /**
     * Runs on the main dispatcher, because showSharePanel works with views.
     */
    private fun openSharePanel(needMultipleChecked: Boolean) {
        launch(Dispatchers.Main) {
            detailUseCase.showSharePanel(needMultipleChecked)
        }
    }

    /**
     * Scrolls first and then updates the selection; nothing happens when the view is destroyed or
     * the position is already current.
     */
    private fun setPage(position: Int) {
        if (!isViewDestroyed() && position != viewModel.currentPos) {
            bind.recipeVideoRv.smoothScrollToPosition(position)
            viewModel.selectPosition(position)
        }
    }
}
