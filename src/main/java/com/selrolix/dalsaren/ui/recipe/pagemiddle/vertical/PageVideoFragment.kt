/*
 * Hosts a vertical pager of recipe videos whose Epoxy models come from PageVideoViewModel state,
 * plus a full-height detail panel driven by PageDetailUseCase. Page selections travel from the
 * layout manager's PageSwipeListener into selectCurrent, which updates the view model's current
 * index, id and seen ids. Playback follows the lifecycle only while the detail panel is closed;
 * opening the panel pauses the video and closing it resumes. LiveData and event-bus signals mostly
 * just rebuild the models. When the view is destroyed, the fragment reports the view duration, the
 * seen count and the current video's play time.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.buildEpoxyController
import com.draberia.dalsaren.common.ktx.launchTask
import com.draberia.dalsaren.common.ktx.lazyFragmentViewModel
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.screenHeight
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.DetailViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.onPauseVideo
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.video.usecase.CollectSnackBarUseCase
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.CollectionsHelper2
import unnamed.CoroutineScopeFactory
import unnamed.DimenUtils
import unnamed.ErrorRequest
import unnamed.FragmentArgsDelegate
import unnamed.FragmentPageVideoBinding
import unnamed.IDetailUseCase
import unnamed.LoginChecker
import unnamed.PageBackPressedCallback
import unnamed.PageDragDismissCallback
import unnamed.PageModelBuildListener
import unnamed.PanelColors
import unnamed.PlayRecord
import unnamed.RecipeVideoListEvent
import unnamed.Request
import unnamed.StatLogger
import unnamed.StatusBarController
import unnamed.StoryFeedItem
import unnamed.ThemeManager
import unnamed.VideoController
import unnamed.VisibilityTracker
import unnamed.click
import unnamed.isViewDestroyed
import unnamed.setCornerBackground
import unnamed.withViewModelState

/**
 * 视频 container 页面
 */
class PageVideoFragment :
    BasicFragment(R.layout.fragment_video_pager),
    IEpoxy,
    StatusBarController {
    /**
     * Supplies recipeId, isList and source, which initData and the snackbar use case read.
     */
    val args: VideoArgs by FragmentArgsDelegate()
    private val bind: FragmentPageVideoBinding by viewBindingFragment()

    private val viewModel: PageVideoViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading epoxyController here builds it lazily, so saved controller state is restored
        // before any model build.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // While the detail panel is open, the pause goes to the panel; otherwise the pager video
        // is paused and onPauseVideo gets the current index.
        if (detailUseCase.isOpen()) {
            detailUseCase.onPause()
        } else {
            viewModel.pauseCurrent()
            onPauseVideo(this, epoxyController, layoutManager, viewModel.currentIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped while the detail panel is open, because the panel's closedCallback resumes
        // playback when it closes.
        if (detailUseCase.isOpen()) {
            return
        }
        viewModel.resumeCurrent()
    }

    override fun onDestroyView() {
        // Detaches the listeners and releases the list before super.onDestroyView, while bind
        // still refers to a live view.
        visibilityTracker.detach(bind.videoPagerList)
        bind.videoPagerList.clearOnScrollListeners()
        bind.videoPagerList.release()
        detailUseCase.onDestroy()
        // The first field is elapsed milliseconds since initData. For example, a start of 10000
        // and a current time of 25000 give "15000".
        val feedItem = StoryFeedItem(
            (System.currentTimeMillis() - viewModel.recipeDetailStart).toString(),
            viewModel.currentId,
            viewModel.currentTitle,
            viewModel.seenIds.size.toString()
        )
        // A video with no record falls back to a default PlayRecord. Played milliseconds become
        // seconds, so 2500 is sent as "2.5".
        val record = viewModel.playRecords[viewModel.currentId] ?: PlayRecord()
        AnalyticsTracker.trackPlayDuration(
            viewModel.currentId,
            (record.playedMillis * 1.0f / 1000).toString(),
            record.quality
        )
        EventBus.bus.post(feedItem, false)
        // Drops the RecipeVideoListEvent channel from the bus map once this view is gone.
        EventBus.bus.busMap.remove(RecipeVideoListEvent::class.java)
        super.onDestroyView()
    }

    override fun initView(view: View) {
        bind.videoPagerList.layoutManager = layoutManager
        bind.videoPagerList.adapter = epoxyController.adapter
        // Keeps this list's view holders out of a shared pool.
        bind.videoPagerList.setShouldShareViewPool(false)
        visibilityTracker.attach(bind.videoPagerList)
        detailUseCase.init()
        initDetailView()

        // ElasticDragDismissFrameLayout 的回调列表按需创建
        val drawer = bind.drawer
        // The drawer's callback list can be null, so it is created before the drag-dismiss
        // callback is added.
        if (drawer.callbacks == null) {
            drawer.callbacks = ArrayList()
        }
        drawer.callbacks?.add(PageDragDismissCallback(this))
        // Registered with viewLifecycleOwner, so the back handler is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PageBackPressedCallback(this, this))
        bind.refresh.C = false
        bind.refresh.W = true
        bind.refresh.D = false
    }

    private fun initDetailView() {
        // 让 detail 页面充满全屏
        bind.detail.updateLayoutParams<ViewGroup.LayoutParams> {
            // Makes the detail panel as tall as the screen.
            height = screenHeight(requireActivity())
        }
        // Toolbar back closes the panel through the use case, which fires closedCallback.
        bind.toolbar.backListener = {
            detailUseCase.close()
        }
        bind.toolbar.menuFilterColorDark = AppColors.dark.menuColor
        bind.toolbar.menuFilterColorLight = AppColors.light.menuColor
        bind.toolbar.menuView().setPadding(0, 0, DimenUtils.dp(20), 0)
        bind.toolbar.menuView().click {
            openNoteEditor("video_container")
        }
        bind.writeNote.text = "写笔记"
        bind.noteButton.click {
            openNoteEditor("video_container")
        }
        bind.shareButton.click {
            openSharePanel(false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // On recreation the activity finishes instead of restoring. The lines after this if/else
        // still run in both branches.
        if (savedInstanceState != null) {
            // 页面被重建时直接关闭
            activity?.finish()
        } else {
            val recipeId = args.recipeId
            StatLogger.instance.log(StatLogger.instance.events.create(recipeId)).send()
            viewModel.recipeDetailStart = System.currentTimeMillis()
            viewModel.updatePromotion()
            // In single-video mode the view model is seeded with this recipe at index 0, and the
            // video, ad/tag data and detail are loaded. In list mode nothing is loaded here.
            if (!args.isList) {
                val targetId = args.recipeId
                viewModel.page = 0
                viewModel.currentIndex = 0
                viewModel.currentId = targetId
                viewModel.seenIds.add(targetId)

                // postValue makes the loading observer rebuild models, even though the call is
                // already on the main thread.
                viewModel.loading.postValue(true)
                viewModel.loadSingleVideo(targetId)
                viewModel.loadAdAndStoryTag(targetId)
                detailUseCase.load(args.recipeId)
            }
        }
        lifecycle.addObserver(collectSnackBar)
        observeLiveData()
    }

    private fun observeLiveData() {
        // Each source below only triggers a model rebuild, except VideoController events, which
        // pause playback, and content updates, which call refreshVideoContent.
        detailViewModel.detailState.observe(viewLifecycleOwner) {
            invalidate()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            invalidate()
        }
        epoxyController.addModelBuildListener(PageModelBuildListener(this))
        EventBus.bus.channel(RecipeVideoListEvent::class.java).observe(viewLifecycleOwner, true) {
            invalidate()
        }
        EventBus.bus.channel(Request::class.java).observe(viewLifecycleOwner) {
            invalidate()
        }
        EventBus.bus.channel(ErrorRequest::class.java).observe(viewLifecycleOwner) {
            invalidate()
        }
        EventBus.bus.channel(VideoController::class.java).observe(viewLifecycleOwner) {
            viewModel.pauseCurrent()
        }
        EventBus.bus.channel(CollectionsHelper2::class.java).observe(viewLifecycleOwner) {
            invalidate()
        }
        viewModel.playerEvents.currentVideo.observe(viewLifecycleOwner) {
            invalidate()
        }
        LiveEventBus.get("KEY_CONTENT_VIDEO_UPDATE").observe(viewLifecycleOwner) {
            refreshVideoContent()
        }
    }

    override fun onThemeChanged() {
        // Theme changes can arrive after the view is destroyed, when bind must not be touched.
        if (isViewDestroyed()) {
            return
        }
        applyStatusBarStyle()
        val isDark = ThemeManager.isDark(currentTheme)
        // Only two of the four radius arguments are 10dp; the rest are square.
        bind.detailPanel.setCornerBackground(
            PanelColors.of(isDark).background,
            0f,
            DimenUtils.dpF(10),
            DimenUtils.dpF(10),
            0f,
            0f
        )
        detailUseCase.applyTheme(isDark)
    }

    /**
     * A dark-mode change only re-themes the detail panel; the status bar and panel background are
     * handled in onThemeChanged.
     */
    override fun onDarkModeChanged(isDark: Boolean) {
        detailUseCase.applyTheme(isDark)
    }

    /**
     * LazyThreadSafetyMode.NONE assumes these fields are only accessed from the main thread.
     */
    private val visibilityTracker: VisibilityTracker by lazy(LazyThreadSafetyMode.NONE) { VisibilityTracker() }

    private val collectSnackBar: CollectSnackBarUseCase by lazy(LazyThreadSafetyMode.NONE) {
        CollectSnackBarUseCase(args.source)
    }
    private val detailViewModel: DetailViewModel by lazyFragmentViewModel()
    /**
     * The use case is built from bind, so its first access must happen while the view exists. Its
     * callbacks tie the panel to playback: opening pauses, and closing resets the status bar and
     * resumes.
     */
    private val detailUseCase: IDetailUseCase by lazy(LazyThreadSafetyMode.NONE) {
        PageDetailUseCase(this, bind, detailViewModel).also {
            it.closedCallback = {
                resetStatusBar()
                viewModel.resumeCurrent()
            }
            it.openedCallback = {
                viewModel.pauseCurrent()
            }
        }
    }
    /**
     * Installs PageSwipeListener so page selections flow back into selectCurrent.
     */
    private val layoutManager: ViewPagerLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        ViewPagerLayoutManager(requireContext()).apply {
            scrollListener = PageSwipeListener(this@PageVideoFragment)
        }
    }

    private val epoxyController: EpoxyController by lazy(LazyThreadSafetyMode.NONE) { epoxyController() }

    /**
     * Models are built only when isDataModelsReady accepts the items and request. Ids join index
     * and recipe id, so index 2 and id 57 give "video-2-57", and a recipe repeated at two
     * positions keeps distinct ids.
     */
    override fun epoxyController(): EpoxyController = buildEpoxyController(viewModel) { state: PageVideoState ->
        if (!isDataModelsReady(this, state.items, state.itemsRequest)) return@buildEpoxyController
        state.items.forEachIndexed { index, recipe ->
            add(PageVideoItemModel().apply {
                id("video-$index-${recipe.id}")
                data(recipe)
                // Of these listeners, only onNoteListener has a body.
                onDoubleTapListener { _, _, _ ->
                }
                onLikeListener { _, _, _ ->
                }
                onNoteListener { _, _, _ ->
                    openNoteEditor("video_container")
                }
                onFavoriteListener { _, _, _ ->
                }
                onAdCloseListener { _, _, _ ->
                }
                onAdClickListener { _, _, _ ->
                }
                onBigDetailListener { _, _, _ ->
                }
                onGoHomeListener { _, _, _ ->
                }
                onCommentListener { _, _, _ ->
                }
                onAliClickListener { _, _, _ ->
                }
            })
        }
    }

    internal fun selectCurrent(position: Int) {
        withViewModelState(viewModel) { state: PageVideoState ->
            val video = state.items.getOrNull(position) ?: return@withViewModelState
            viewModel.currentIndex = position
            viewModel.currentId = video.id
            viewModel.seenIds.add(video.id)
        }
    }

    /**
     * A content update closes the detail panel before refreshing the adapter UI.
     */
    private fun refreshVideoContent() {
        detailUseCase.close()
        viewModel.updateViewAdapterUI()
    }

    private fun openNoteEditor(source: String) {
        // When the user is not logged in, nothing happens.
        if (LoginChecker.isLoggedIn()) {
            AnalyticsTracker.trackWriteNote(detailViewModel.recipeId, source)
            // The note is tied to detailViewModel.recipeId, not the pager's currentId. The source
            // argument is only used for tracking; the intent always passes "video_container".
            startActivity(
                CreateNoteActivity.newIntent(
                    requireContext(),
                    CreateNoteActivityArgs(
                        detailViewModel.recipeId,
                        1,
                        "video_container",
                        null
                    )
                )
            )
        }
    }

    private fun openSharePanel(isFavorite: Boolean) {
        launchTask(CoroutineScopeFactory.io()) {
        }
    }

    override fun invalidate() {
        // Every invalidation in this fragment ends here as a request for a new model build.
        epoxyController.requestModelBuild()
    }

    /**
     * The IEpoxy refresh, load-more and retry hooks do nothing in this fragment.
     */
    override fun onRefresh() {}

    override fun onLoadMore() {}

    override fun onRetry() {}
}
