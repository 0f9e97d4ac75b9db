/*
 * Shows recipe videos in a horizontally paging RecyclerView inside an elastic drag-to-dismiss
 * root. It links an activity-scoped RecipeVideoViewModel, a RecipeViewModel and the fragment's own
 * HorizontalVideoViewModel, which also supplies the epoxy state. A sticky VideoEvent supplies the
 * model list and the index of args.recipeId, which is kept in position until the next epoxy model
 * build scrolls there. Each page selection publishes the current recipe id, reloads that recipe
 * and decides from watchType and VIP status whether dragging up may open the detail dialog. Pin,
 * collect, mute, login, payment and recipe-extra events feed HorizontalVideoViewModel, and
 * onDestroy posts quit and video-tracking data built from the shared track sessions.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.bumptech.glide.request.RequestOptions
import com.lwjlol.viewmodelktx.lazyActivityViewModel
import com.lwjlol.viewmodelktx.lazyFragmentViewModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.core.epoxyController
import com.selrolix.dalsaren.common.hide
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.common.setFragmentArgs
import com.selrolix.dalsaren.common.setMargins
import com.selrolix.dalsaren.common.setOnSingleClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.EventBus.Bus.subscribeEvent
import com.draberia.dalsaren.common.util.EventBus.Bus.subscribeStickyEvent
import com.draberia.dalsaren.common.util.EventBus.postEvent
import com.selrolix.dalsaren.common.util.statusBarOffset
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.OnViewPagerListener
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.recipe.checklist.OnCollectStateChangeEvent
import com.selrolix.dalsaren.ui.recipe.checklist.OnPinChangeEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoCollectEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.TrackAllVideoQuitEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoRecipeExtraEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.LanfanPlayerViewScaleGestureEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnChangePinEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnMuteChangeEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeDetailDialog
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

class HorizontalVideoFragment : LanfanBaseFragment() {

    companion object {

        /**
         * Stores the VideoArgs as fragment arguments, so the args() delegate below can read them
         * back once the fragment is attached.
         */
        fun newInstance(args: VideoArgs): HorizontalVideoFragment {
            return HorizontalVideoFragment().apply {
                setFragmentArgs(args)
            }
        }

    }

    /**
     * The three header views are lateinit and are assigned only in initView, so any code that
     * touches them before then, such as updateViewsVisibility, throws.
     */
    lateinit var titleView: TextView

    lateinit var moreView: ImageView

    lateinit var backView: ImageView

    /** VIEW MODEL */
    private val recipeVideoViewModel: RecipeVideoViewModel by lazyActivityViewModel()

    /**
     * Fragment-scoped, so its recipe id and loading state belong to this fragment.
     * recipeVideoViewModel is activity-scoped and is shared with the hosting activity.
     */
    private val recipeViewModel: RecipeViewModel by lazyFragmentViewModel()

    private val horizontalVideoViewModel: HorizontalVideoViewModel by fragmentViewModel()

    /** ARGS */
    private val args: VideoArgs by args()

    /**
     * This drag-dismiss root also owns the scroll-to-up gesture that opens the detail dialog. Many
     * handlers below switch that gesture on or off.
     */
    private val rootView: ElasticDragDismissFrameLayout by bindFragment(R.id.root_view)

    private val contentView: ConstraintLayout by bindFragment(R.id.content_view)

    /**
     * Pending scroll target for the pager, where -1 means none. The sticky VideoEvent or onRefresh
     * sets it, and the model build listener in initData uses it once and then resets it.
     */
    private var position = -1

    /**
     * Built on first access, which is the layoutManager assignment in initView. It needs an
     * attached context, and the NONE mode assumes access only from the main thread.
     */
    private val layoutManager: ViewPagerLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        ViewPagerLayoutManager(requireContext(), RecyclerView.HORIZONTAL).apply {
            setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete(view: View?) {
                }

                override fun onPageRelease(view: View?, paused: Boolean, position: Int) {
                    LCLogger.d("HorizontalVideoFragment", "onPageRelease -- position = $position")
                }

                // Notify-all callbacks are ignored. A real selection first applies a VIP-only
                // scroll-to-up rule, then a posted block refines it per model: watchType -1 keeps
                // VIP-only, watchType 1 always allows it, and any other value needs VIP. For
                // example, a non-VIP user on watchType 2 gets false, and on watchType 1 gets true.
                override fun onPageSelected(view: View?, position: Int, count: Int, isBottom: Boolean, isNotifyAll: Boolean) {
                    if (isNotifyAll) return
                    rootView.setEnableScrollToUp(UserRegistry2.isVip())

                    // The shared track sessions are passed along with the new index, so the view
                    // model can work with per-recipe playback tracking on each page change.
                    horizontalVideoViewModel.updateCurrentIndex(position, recipeVideoViewModel.trackSessions)
                    updateViewsVisibility(0)
                    horizontalVideoViewModel.forEachModel { model ->
                        recipeVideoViewModel.currentRecipeIdLiveData.value = model.recipeId
                        loadRecipe(model.recipeId)
                        // Posted, so the refined scroll rule runs after the current message and
                        // overrides the provisional VIP-only value set above.
                        rootView.post {
                            if (model.watchType == -1) {
                                rootView.setEnableScrollToUp(UserRegistry2.isVip())
                                horizontalVideoViewModel.updateScrollToUpEnabled(UserRegistry2.isVip())
                            } else {
                                val enableScroll = model.watchType == 1 || UserRegistry2.isVip()
                                rootView.setEnableScrollToUp(enableScroll)
                                horizontalVideoViewModel.updateScrollToUpEnabled(enableScroll)
                            }
                        }
                        horizontalVideoViewModel.onRecipeSelected(model.recipeId)
                        // Ad exposure is tracked only for models that carry a non-empty adUrl.
                        if (model.adUrl.isNotEmpty()) {
                            TrackUtil.trackAdExposure(model.adType, model.recipeId, model.adTitle)
                        }
                    }
                }
            })
        }
    }

    /**
     * true opens RecipeDetailDialog for the current recipe id (or an empty id if none is set)
     * together with args.flowId. false runs the activity's back handling.
     */
    fun showDetailOrBack(flag: Boolean) {
        val recipeId = recipeVideoViewModel.currentRecipeIdLiveData.value ?: ""
        if (flag) {
            showDialog(RecipeDetailDialog.newInstance(RecipeDetailDialog.RecipeDetailDialogArgs(recipeId, args.flowId)))
        } else {
            activity?.onBackPressed()
        }
    }

    fun setPinViewImage(flag: Boolean) {
        horizontalVideoViewModel.forEachModel { model ->
            mainHandler.post {
                if (model.watchType != 1) {
                    UserRegistry2.isVip()
                }
            }
        }
    }

    /**
     * An empty id leaves the previously set recipe id in place, but reset and fire still run, so
     * the last recipe is fetched again.
     */
    fun loadRecipe(recipeId: String) {
        if (recipeId.isNotEmpty()) {
            recipeViewModel.setRecipeId(recipeId)
        }
        recipeViewModel.reset()
        recipeViewModel.fire()
    }

    /**
     * Does nothing until a current recipe id exists and shareArgs has been built by the
     * VideoRecipeExtraEvent handler. It then loads the share image with a 100x80 size override.
     */
    fun openSharePanel(flag: Boolean = false) {
        val recipeId = recipeVideoViewModel.currentRecipeIdLiveData.value ?: ""
        if (recipeId.isEmpty()) {
            return
        }
        horizontalVideoViewModel.shareArgs?.let { shareArgs ->
            val options = RequestOptions()
            options.override(100, 80)
            ImageLoader.instance().loadImage(this@HorizontalVideoFragment, shareArgs.model.imageUrl, options) {
            }
        }
    }

    private fun isVideoPaused(): Boolean {
        return recipeVideoViewModel.isPaused()
    }

    private fun observeViewModels() {
        recipeVideoViewModel.pinFlagLiveData.observe(this, Observer { flag ->
            setPinViewImage(flag == true)
        })

        // The trigger carries (result, message, pinned). The message is toasted for every result.
        // -2 only syncs the pin flag, 1 refreshes the video state before syncing it, and any other
        // result only shows the toast.
        horizontalVideoViewModel.updateTrigger.liveData.observe(this, Observer { (result, message, pinned) ->
            rootView.post {
                ToastUtil.show(message)
                when (result) {
                    -2 -> {
                        recipeVideoViewModel.pinFlagLiveData.value = pinned
                    }

                    1 -> {
                        refreshVideoState()
                        recipeVideoViewModel.pinFlagLiveData.value = pinned
                    }
                }
            }
        })
    }

    /**
     * Epoxy models are rebuilt from HorizontalVideoViewModel state, and checkStatus gets the list
     * and the request status.
     */
    override fun epoxyController(): EpoxyController {
        return epoxyController(horizontalVideoViewModel) { state ->
            checkStatus(this, state.list, state.request)
        }
    }

    /**
     * Every observer and bus subscription is registered before the current recipe id is seeded and
     * the first load starts. A restored instance (non-null savedInstanceState) finishes the
     * activity instead of rebuilding the pager.
     */
    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // Every URL the shared view model emits is handed to the pager's view model for
        // preloading.
        recipeVideoViewModel.urlLiveData.observe(this, Observer { url ->
            horizontalVideoViewModel.preloadVideo(url)
        })

        recipeVideoViewModel.muted.observe(this, Observer {
        })

        // A mute toggle from anywhere in the app is mirrored into the pager's player state.
        EventBus.processor().ofType(OnMuteChangeEvent::class.java).subscribeEvent(this) {
            horizontalVideoViewModel.updateMuteState()
        }

        EventBus.processor().ofType(OnChangePinEvent::class.java).subscribeEvent(this) {
            refreshVideoState()
        }

        // Reacts only when the playing recipe id matches one of the models handed to forEachModel.
        recipeVideoViewModel.playingLiveData.observe(this, Observer {
            horizontalVideoViewModel.forEachModel { model ->
                if (model.recipeId == it) {
                    openSharePanel(true)
                }
            }
        })

        // Pin state is refreshed only for a model whose id matches the emitted label id.
        recipeVideoViewModel.labelLiveData.observe(this, Observer {
            horizontalVideoViewModel.forEachModel { model ->
                if (model.recipeId == it) {
                    horizontalVideoViewModel.updatePin()
                }
            }
        })

        // second == true pauses. Otherwise playback restarts only outside fullscreen and when
        // muted is not explicitly false (true or null) or the selected flag is set. For example,
        // muted=false with the selected flag unset does nothing.
        recipeVideoViewModel.trackLiveData.observe(this, Observer {
            val recipeId = it.first
            if (it.second) {
                horizontalVideoViewModel.pauseCurrent()
            } else if (!recipeVideoViewModel.isFullscreen()
                    && (recipeVideoViewModel.muted.value != false || recipeVideoViewModel.isSelectedFlag())) {
                horizontalVideoViewModel.startCurrentVideo()
                updateViewsVisibility(0)
            }
        })

        // After login, only watchType 2 recipes are reloaded, and only when the user is now VIP.
        EventBus.processor().ofType(LcLoginEvent::class.java).subscribeEvent(this) {
            horizontalVideoViewModel.forEachModel { model ->
                if (model.watchType == 2 && UserRegistry2.isVip()) {
                    loadRecipe(model.recipeId)
                }
            }
        }

        // A successful payment reloads every model's recipe and unlocks scroll-to-up with no
        // watchType check.
        EventBus.processor().ofType(PayEvent::class.java).subscribeEvent(this) {
            if (it.isPaid()) {
                horizontalVideoViewModel.forEachModel { model ->
                    loadRecipe(model.recipeId)
                }

                rootView.setEnableScrollToUp(true)
                horizontalVideoViewModel.updateScrollToUpEnabled(true)
            }
        }

        // Events for other recipes are skipped. An uncollect also resets the shared collectCount
        // to 0 before the view model records the new state.
        EventBus.processor().ofType(RecipeVideoCollectEvent::class.java).subscribeEvent(this) {
            horizontalVideoViewModel.forEachModel { model ->
                if (model.recipeId != it.recipeId) {
                    return@forEachModel
                }
                if (!it.isCollected) {
                    recipeVideoViewModel.collectCount.value = 0
                }

                horizontalVideoViewModel.updateCollect(it.recipeId, it.isCollected, it.count, true)
            }
        }

        // Builds WeChat share arguments from the fetched recipe, then on the title view's queue
        // sets the title to the adjective prefix plus the name and applies the rule that watchType
        // 1 or VIP allows scroll-to-up.
        EventBus.processor().ofType(VideoRecipeExtraEvent::class.java).subscribeEvent(this) {
            horizontalVideoViewModel.forEachModel { model ->
                LCLogger.d("HorizontalVideoFragment", "菜谱详情信息--> 当前菜谱：${model.name},${model.recipeId}, 回调的菜谱：${it.recipe.name},${it.recipe.id}")
                if (model.recipeId != it.recipe.id) {
                    return@forEachModel
                }
                val recipe = it.recipe
                val logo = recipe.image?.squareSmallRes ?: ""
                val title = recipe.name
                val nameAdjStr = recipe.nameAdj.toString()
                val permaLink = recipe.url ?: ""
                horizontalVideoViewModel.shareArgs = ShareActivityArgs(
                        shareModel = SharePlatformModel.WX(
                                title = title,
                                description = nameAdjStr,
                                imageUrl = logo,
                                permaLink = permaLink,
                                fromDeviceStr = "video_container",
                                fromScene = "recipe",
                                miniProgramDisplayType = "html"
                        ),
                        miniProgramPath = it.weapp.path,
                        miniProgramId = it.weapp.weappId
                )

                titleView.post {
                    titleView.text = "$nameAdjStr$title"
                    recipeVideoViewModel.isPaused()
                    val watchTye = recipe.watchType
                    val isVip = UserRegistry2.isVip()
                    var enableScroll = false
                    if (watchTye == 1 || isVip) {
                        enableScroll = true
                    }
                    rootView.setEnableScrollToUp(enableScroll)
                    horizontalVideoViewModel.updateScrollToUpEnabled(enableScroll)

                    // A missing square or normal video gives an empty URL rather than null before
                    // it is passed to updateCollectState.
                    val coverUrl = recipe.vodVideo?.videoUrl ?: ""
                    val squareCoverUrl = recipe.vodVideoSquare?.videoUrl ?: ""

                    horizontalVideoViewModel.updateCollectState(recipe.id, it.commentStat.nComments, it.noteStat.nNotes, coverUrl, squareCoverUrl, recipe.watchType, recipe.nCollects.toInt())
                }
            }
        }

        // The emitted value is ignored, and args.from is always what gets passed.
        horizontalVideoViewModel.fromLiveData.observe(this, Observer {
            horizontalVideoViewModel.updateFrom(args.from)
        })

        horizontalVideoViewModel.loadingLiveData.observe(this, Observer {
            showLoading(it == true)
        })

        // Scrolling waits until epoxy has built models, since an empty adapter has no position to
        // scroll to. The reset to -1 stops later rebuilds from jumping back.
        getEpoxyController().addModelBuildListener {
            if (position >= 0) {
                recyclerView.scrollToPosition(position)
                position = -1
            }
        }

        // An empty list is ignored. If list ids are [a, b, c] and args.recipeId is b, position
        // becomes 1, the pager scrolls to 1 and the current name comes from list[1]. A missing id
        // leaves position at -1, so the build listener does nothing.
        EventBus.processor().ofType(VideoEvent::class.java).subscribeStickyEvent(this) {
            if (it.list.isEmpty()) return@subscribeStickyEvent

            horizontalVideoViewModel.setModelList(args.recipeId, it.list)
            LCLogger.d("HorizontalVideoFragment", "list: ${it.list}")

            position = it.list.indexOfFirst { item -> item.recipeId == args.recipeId }

            if (position == -1) return@subscribeStickyEvent
            horizontalVideoViewModel.scrollTo(position)
            horizontalVideoViewModel.updateCurrentRecipe(args.recipeId, it.list[position].name)
        }

        // Pin changes from the checklist screen are written straight into the shared pin flag,
        // which in turn drives observeViewModels.
        RxBus.instance().toObservable(OnPinChangeEvent::class.java).subscribe(this, object : RxBus.EventCallback<OnPinChangeEvent> {
            override fun onEvent(event: OnPinChangeEvent) {
                recipeVideoViewModel.pinFlagLiveData.value = event.pinned
            }
        })
        // Unlike the RecipeVideoCollectEvent handler, this updates the view model before resetting
        // collectCount, and it does not check whether the recipe is in the model list.
        RxBus.instance().toObservable(OnCollectStateChangeEvent::class.java).subscribe(this, object : RxBus.EventCallback<OnCollectStateChangeEvent> {
            override fun onEvent(event: OnCollectStateChangeEvent) {
                horizontalVideoViewModel.updateCollect(event.recipeId, event.collected, event.count, true)
                if (!event.collected) {
                    recipeVideoViewModel.collectCount.value = 0
                }
            }
        })

        // Seeds the shared current id so share and detail actions work before any page selection
        // fires.
        recipeVideoViewModel.currentRecipeIdLiveData.value = args.recipeId

        if (savedInstanceState != null) {
            activity?.finish()
        } else {
            onRefresh()
        }

    }

    /**
     * The views are bound before updateViewsVisibility and the observers run, because both touch
     * titleView, moreView and backView.
     */
    override fun initView(view: View) {
        super.initView(view)
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Let the item under the finger keep its own gesture when the player asks for it
                val itemView = rv.findChildViewUnder(e.x, e.y)
                (itemView as? ViewGroup)?.requestDisallowInterceptTouchEvent(recipeVideoViewModel.shouldDisallowIntercept())
                // Returning false leaves RecyclerView's own intercept logic in charge. The
                // listener only forwards the player's disallow request to the child.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
        rootView.setListener(object : ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            // Only a dismissal with shouldLoadReveal false stops and closes the host, and only
            // when the host is a RecipeVideoActivity.
            override fun onDragDismissed(shouldLoadReveal: Boolean) {
                super.onDragDismissed(shouldLoadReveal)
                if (!shouldLoadReveal) {
                    val activity = (activity as? RecipeVideoActivity)
                    activity?.let {
                        it.stopVideo()
                        it.finish()
                    }

                }
            }

            override fun onDragProgress(
                newY: Float,
                dragProgress: Float,
                rawOffset: Float,
                rawOffsetPixels: Float
            ) {
                super.onDragProgress(newY, dragProgress, rawOffset, rawOffsetPixels)
                // Fades the background as the drag grows. For example, dragProgress 270 on a 1080
                // px screen gives 1 - 540/1080 = 0.5.
                val alpha = 1.0f - dragProgress * 2.0f / AppUtils.screenHeight
                recipeVideoViewModel.dragAlphaLiveData.postValue(alpha)
            }
        })
        rootView.setOnScrollToUpListener(object : ElasticDragDismissFrameLayout.OnScrollToUpListener {
            // The detail dialog opens only when playback is running, and the video is marked
            // paused first.
            override fun onScrollToUp() {
                if (!isVideoPaused()) {
                    recipeVideoViewModel.setPaused(true)
                    horizontalVideoViewModel.forEachModel { }
                    showDetailOrBack(true)
                }
            }
        })

        backView = view.findViewById(R.id.back_view)
        moreView = view.findViewById(R.id.more_view)
        titleView = view.findViewById(R.id.title_view)

        // Integer division means the half-height offset is added only when the status bar is at
        // least 2 px. For example, 48 px adds 24 px to both top margins.
        val statusBarHeight = AppUtils.statusBarHeight()
        if (statusBarHeight / 2 > 0) {
            titleView.run {
                setMargins(
                        left = DimensionUtil.dp(24),
                        top = statusBarOffset() + DimensionUtil.dp(20) + statusBarHeight / 2,
                        right = DimensionUtil.dp(24),
                        bottom = 0
                )
            }
            backView.run {
                setMargins(
                        left = DimensionUtil.dp(12),
                        top = statusBarOffset() + DimensionUtil.dp(20) + statusBarHeight / 2,
                        right = DimensionUtil.dp(24),
                        bottom = 0
                )
            }
        } else {
            titleView.run {
                setMargins(
                        left = DimensionUtil.dp(24),
                        top = statusBarOffset() + DimensionUtil.dp(20),
                        right = DimensionUtil.dp(24),
                        bottom = 0
                )
            }
            backView.run {
                setMargins(
                        left = DimensionUtil.dp(12),
                        top = statusBarOffset() + DimensionUtil.dp(20),
                        right = DimensionUtil.dp(24),
                        bottom = 0
                )
            }
        }

        // These are hidden here, but updateViewsVisibility(0) at the end of initView makes the
        // back and more buttons visible again.
        backView.hide()
        moreView.hide()

        // Scroll-to-up is switched off while the player is pinch-scaling and back on when scaling
        // ends, so the two gestures don't conflict.
        EventBus.processor().ofType(LanfanPlayerViewScaleGestureEvent::class.java).subscribeEvent(this) {
            LCLogger.d("HorizontalVideoFragment", "it.isScaling = ${it.isScaling}")
            rootView.setEnableScrollToUp(!it.isScaling)
        }

        // Provisional VIP-only rule until a page selection or recipe data refines it.
        rootView.setEnableScrollToUp(UserRegistry2.isVip())
        backView.setOnSingleClickListener {
            activity?.onBackPressed()
        }
        moreView.setOnSingleClickListener {
            openSharePanel()
        }

        recyclerView.layoutManager = layoutManager

        observeViewModels()
        updateViewsVisibility(0)
    }

    /**
     * Action codes: 0 shows the controls, hides the title and asks the view model to refresh the
     * controller views; 1 shows only the title; 2 shows only back. Any other value changes
     * nothing.
     */
    fun updateViewsVisibility(action: Int) {
        when (action) {
            0 -> {
                titleView.visibility = View.GONE
                moreView.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
                horizontalVideoViewModel.updateControllerViews()
            }
            1 -> {
                titleView.visibility = View.VISIBLE
                moreView.visibility = View.GONE
                backView.visibility = View.GONE
            }
            2 -> {
                titleView.visibility = View.GONE
                moreView.visibility = View.GONE
                backView.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * The root stays transparent in both modes, so the drag-dismiss fade can show what is behind
     * it.
     */
    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        horizontalVideoViewModel.updateDark(dark)
        view?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDestroy() {
        // playbackPosition is used here as a start timestamp, so duration is the elapsed
        // milliseconds up to now.
        val currentTime = System.currentTimeMillis()
        val duration = currentTime - recipeVideoViewModel.playbackPosition
        val event = TrackAllVideoQuitEvent(
                duration.toString(),
                horizontalVideoViewModel.currentRecipeId,
                horizontalVideoViewModel.currentRecipeName,
                horizontalVideoViewModel.visitedCount.toString())

        val trackSessions = recipeVideoViewModel.trackSessions
        // A missing session is created first, which is why the non-null assertion below cannot
        // fail.
        if (trackSessions[horizontalVideoViewModel.currentRecipeId] == null) {
            trackSessions[horizontalVideoViewModel.currentRecipeId] = VideoTrackSession()
        }
        val session = trackSessions[horizontalVideoViewModel.currentRecipeId]!!
        val d = session.duration
        val name = session.name
        // The session's milliseconds are sent as seconds; for example, 2500 becomes "2.5".
        TrackUtil.trackVideo(
                recipeId = horizontalVideoViewModel.currentRecipeId,
                duration = (d * 1.0f / 1000).toString(),
                recipeName = name
        )
        // The quit event is posted after the video tracking and before super.onDestroy.
        EventBus.processor().postEvent(event)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only a playing video is paused. After 800 ms the fragment re-renders through
        // invalidate(), but only if the app is still in the foreground.
        if (!isVideoPaused()) {
            horizontalVideoViewModel.pauseCurrent()
            mainHandler.postDelayed({
                if (AppUtils.isAppForeground()) {
                    invalidate()
                }
            }, 800)
        }
    }

    override fun onRefresh() {
        // For a single-recipe launch the pager starts at page 0 with autoplay enabled for
        // args.recipeId. The recipe is loaded in either case.
        if (!args.isList()) {
            position = 0
            horizontalVideoViewModel.scrollTo(position)
            horizontalVideoViewModel.setAutoPlayEnabled(args.recipeId)
        }

        loadRecipe(args.recipeId)
    }

    override fun onResume() {
        super.onResume()
        // Same muted rule as trackLiveData without the selected-flag shortcut: playback resumes
        // only if it was not paused, muted is not explicitly false and the player is not
        // fullscreen.
        if (!isVideoPaused() && recipeVideoViewModel.muted.value != false && !recipeVideoViewModel.isFullscreen()) {
            horizontalVideoViewModel.startCurrentVideo()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recipe_video_horizontal
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
