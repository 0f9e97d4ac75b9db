/*
 * Shows recipe videos in a ViewPager2, either one video fetched by id or a list page delivered
 * through a sticky VideoEvent, both described by the VideoArgs extras. onCreate sets up the
 * window, then initView wires the pager, adapter and fading cover image, then loadData records
 * entry state and starts loading. The view model holds the feed, positions and per-recipe
 * VideoTrackSession entries. onDestroy reads that state to post a TrackAllVideoQuitEvent with
 * dwell time and longest play. Screen-size changes are re-checked in onCreate, onResume and
 * onConfigurationChanged and broadcast on "KEY_CONTENT_VIDEO_UPDATE".
 */
package com.selrolix.dalsaren.ui.video.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ktx.ActivityViewBindingProperty
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.findRootView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.createActivityArgs
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.databinding.ActivityVideoBinding
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.recipe.pagemiddle.TrackAllVideoQuitEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnChangePinEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.ui.video.adapter.VideoStateAdapter
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyPrettyImageLayout
import com.selrolix.dalsaren.ui.video.config.refreshScreenSizeIfChanged
import com.selrolix.dalsaren.ui.video.fragment.VideoHorizontalFragment
import com.selrolix.dalsaren.ui.video.usecase.DebugVideoUseCase
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.ui.video.usecase.TextToSpeechUseCase
import com.selrolix.dalsaren.ui.video.usecase.lazyTextToSpeechUseCase
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setPortraitOrientation
import kotlin.LazyThreadSafetyMode

class RecipeVideoActivity : BaseActivity(R.layout.activity_video), ITextTpSpeech {

    /**
     * Read through actArgs; recipeId, isList, flowId, cursor, recipeImageUrl and transitionType
     * from these args drive loading, tracking and the cover animation.
     */
    private val args by actArgs<VideoArgs>()
    private val viewModel: RecipeVideoViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory
        )[RecipeVideoViewModel::class.java]
    }

    /**
     * Binds to the existing root view of the activity on first access rather than inflating a new
     * layout.
     */
    val binding: ActivityVideoBinding by ActivityViewBindingProperty { activity: RecipeVideoActivity ->
        ActivityVideoBinding.bind(
            findRootView(
                activity
            )
        )
    }

    /**
     * Created by reflection on first access, which only happens inside the dev-mode checks below.
     */
    private val debugUseCase by lazy(LazyThreadSafetyMode.NONE) { DebugVideoUseCase::class.java.newInstance() }

    /**
     * One-shot flag: set to false just before a programmatic setCurrentItem so the resulting
     * onPageSelected skips swipe tracking, and that callback sets it back to true.
     */
    private var transformAnim: Boolean = true

    /**
     * Set only in loadData; stays false when onCreate finishes early on restored state, so
     * onDestroy then skips quit tracking.
     */
    private var dataLoaded: Boolean = false

    /**
     * Uses transition type 0 when isTranfromAnim is true, otherwise the type passed in args.
     */
    private val transitionObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(
            this,
            if (isTranfromAnim) 0 else args.transitionType
        )
    }

    private val videoAdapter by lazy {
        VideoStateAdapter(
            activity = this,
            followId = args.flowId
        )
    }

    private val ttsUseCase by lazyTextToSpeechUseCase()

    /**
     * The same lazy instance is returned on every read.
     */
    override val transitionAnimObserver: TransitionAnimObserver get() = transitionObserver

    override val textToSpeech: TextToSpeechUseCase get() = ttsUseCase

    /**
     * Swaps the current lifecycle observer for a new TransitionAnimObserver of type 3; the new one
     * is not stored in transitionObserver.
     */
    fun refreshTransitionObserver() {
        // 刷新转场动画
        lifecycle.removeObserver(transitionAnimObserver)
        lifecycle.addObserver(TransitionAnimObserver(this, 3))
    }

    private fun observeEvents() {
        // Each emission hands the adapter the view model's whole recipeList.
        viewModel.pageNextLiveData.observe(this) {
            LCLogger.logDebug("RecipeVideoActivity", "接收到新的数据源，刷新数据")
            videoAdapter.updateVideos(viewModel.recipeList)
        }

        EventBus.get().createBus(VideoEvent::class.java)
            .subscribe(this, isSticky = true) {
                // An empty list is ignored so the pager is not cleared; a single video takes no list (the sticky
                // event may be an earlier list page's).
                if (it.newData.isEmpty() || !args.isList) return@subscribe
                LCLogger.logDebug("RecipeVideoActivity", "接收到数据组，开始执行数据刷新并跳转到指定位置")
                viewModel.initFeeds(args.recipeId, it.newData)
                // Index of the opened recipe in the delivered list, or -1 if absent; for a list of
                // ids [a, b, c] opened on b this is 1.
                viewModel.playPosition = it.newData.indexOfFirst { recipe ->
                    recipe.recipeId == args.recipeId
                }
                videoAdapter.updateVideos(it.newData)
                // Keeps the onPageSelected fired by the jump below from being tracked as a user
                // swipe.
                transformAnim = false
                binding.pager.setCurrentItem(viewModel.playPosition, false)
            }
    }

    /**
     * Without a transition the cover stays hidden; otherwise it shows the recipe image and fades
     * to alpha 0 after a delay equal to the pager's default scroll duration, then hides itself.
     */
    private fun initCover() {
        if (!isTranfromAnim) {
            binding.prettyImage.isGone = true
            return
        }
        binding.prettyImage.run {
            // 显示封面
            isGone = false
            loadImage(args.recipeImageUrl)
            roundCornerRadius = DimensionUtil.dpToPxFloat(12)
            animate().apply {
                alpha(0f)
                startDelay = resources.getInteger(R.integer.viewpager_default_scroll_duration)
                    .toLong()
                withEndAction { isGone = true }
                start()
            }
            // Sizes and places the cover from VideoScreenConfig so it lines up with the video
            // area.
            applyPrettyImageLayout(VideoScreenConfig, binding.prettyImage)
        }
    }

    /**
     * Order matters: args and entry time must be saved and dataLoaded set before subscribing,
     * because onDestroy relies on them. List mode waits for the sticky VideoEvent, while single
     * mode fetches the recipe here.
     */
    private fun loadData() {
        viewModel.saveVideoArgs(args)
        LCLogger.logDebug("RecipeVideoActivity", "打印一下传过来的数据----是否要传入集合-${args.isList},----是否可以加载下一页-${args.cursor}")
        TrackUtil.storeSingleValue(args.recipeId)
        // Start of the dwell time reported on exit; entry at 1000 and exit at 61000 report
        // "60000".
        viewModel.entryTime = System.currentTimeMillis()
        dataLoaded = true
        observeEvents()
        if (!args.isList) {
            // Success wraps the recipe in a one-element feed and hides the image view that closes
            // the screen on click; Error shows that view and a toast, so the user can still leave.
            viewModel.loadSingleVideo(args.recipeId).observe(this) {
                if (it is HttpState.Success) {
                    val videos = listOf(RecipeVideoModel.fromApiRecipe(it.t))
                    viewModel.initFeeds(args.recipeId, videos)
                    videoAdapter.updateVideos(videos)
                    binding.image.isGone = true
                    LCLogger.logDebug("RecipeVideoActivity", "当前单个视频，获取单个视频数据状态--${it != null}")
                }
                if (it is HttpState.Error) {
                    binding.image.isGone = false
                    ToastUtil.show(it.exceptionMessage.message)
                }
            }
        }
    }

    private fun initView() {
        binding.pager.adapter = videoAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs for every selection, including programmatic jumps.
                viewModel.swipePosition(position)
                if (transformAnim) {
                    // Labels the swipe "video_container" when the current fragment reports
                    // position 0 or no fragment is found, otherwise "recipe_detail".
                    val currentPosition = currentFragment?.position ?: 0
                    TrackUtil.trackVideoSwipe(if (currentPosition == 0) "video_container" else "recipe_detail")
                } else {
                    transformAnim = true
                }
            }
        })
        binding.image.clickOnce { finish() }
        initCover()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window and theme setup is done before super.onCreate, and the screen size is measured
        // then too.
        setPortraitOrientation()
        setTheme(R.style.Theme_DalsaRen_Video)
        window.setStatusBarTransparent(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.navigationBarColor = lightColors.background
        followDarkStatusBarChange = false

        refreshScreenSizeIfChanged(VideoScreenConfig, this)
        super.onCreate(savedInstanceState)
        // A restored instance is finished at once without loading, leaving dataLoaded false.
        if (savedInstanceState != null) {
            finish()
            return
        }
        lifecycle.addObserver(ttsUseCase)
        hideSoftInput()
        // The debug overlay is attached only when both dev checks pass.
        if (DevRegistry.isDevMode() && LCConstants.isRoyalFinalFirDev()) {
            debugUseCase.attach(this)
        }
        initView()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // True only when the screen size differs from the last recorded one; the video views are
        // then notified to re-layout.
        if (refreshScreenSizeIfChanged(VideoScreenConfig, this)) {
            LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").post(true)
            if (DevRegistry.isDevMode() && LCConstants.isRoyalFinalFirDev()) {
                debugUseCase.updateConfig(this)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Subscribed after creation so pin changes refresh the floating window for this activity.
        EventBus.get().createBus(OnChangePinEvent::class.java)
            .subscribeImpl(this) {
                FloatingManager.refreshFloating(this@RecipeVideoActivity)
            }
    }

    override fun onDestroy() {
        // Released on every exit path, including the early one below.
        UMShareAPI.get(this).release()
        if (!dataLoaded) {
            super.onDestroy()
            return
        }
        val trackAllVideoQuitEvent =
            TrackAllVideoQuitEvent(
                (System.currentTimeMillis() - viewModel.entryTime).toString(),
                viewModel.currentRecipeId,
                viewModel.currentModeName,
                viewModel.getExitRecipeViewCounts().toString()
            )
        // Guarantees a session for the current recipe, so an unplayed recipe reports a fresh
        // VideoTrackSession's values.
        if (viewModel.videoTrackMap[viewModel.currentRecipeId] == null) {
            viewModel.videoTrackMap[viewModel.currentRecipeId] = VideoTrackSession()
        }
        val videoTrackSession = viewModel.videoTrackMap[viewModel.currentRecipeId]!!
        val pausePosition = videoTrackSession.longestPlay
        val trackPlayId = videoTrackSession.id

        // longestPlay is converted from milliseconds to seconds, so 12500 becomes "12.5".
        TrackUtil.storeEventData(
            viewModel.currentRecipeId,
            (1.0f * pausePosition / 1000).toString(),
            trackPlayId
        )
        // Posted before super.onDestroy, while the view model still holds its state.
        EventBus.get().postEvent(trackAllVideoQuitEvent)
        super.onDestroy()
    }

    private val currentFragment: VideoHorizontalFragment?
        get() {
            // previousPosition -1 means no page has been recorded yet, so page 0 is used.
            val currentItem = if (viewModel.previousPosition == -1)
                0
            else
                viewModel.previousPosition
            return binding.pager.run {
                // Looks the fragment up by the "f" plus item id tag that ViewPager2's
                // FragmentStateAdapter gives its fragments; this matches the position only when
                // item ids equal positions.
                supportFragmentManager.findFragmentByTag("f$currentItem") as? VideoHorizontalFragment
            }
        }

    /**
     * Kept empty, in line with the fixed light navigation bar and followDarkStatusBarChange =
     * false set in onCreate.
     */
    override fun handleUiMode() = Unit

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Same screen-size check and broadcast as onResume, for changes that arrive without a
        // resume.
        if (refreshScreenSizeIfChanged(VideoScreenConfig, this)) {
            LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").post(true)
            if (DevRegistry.isDevMode() && LCConstants.isRoyalFinalFirDev()) {
                debugUseCase.updateConfig(this)
            }
        }
    }

    companion object {
        /**
         * Single-video entry: isList is false, so loadData fetches the recipe by id.
         */
        fun newIntent(context: Context, recipeId: String): Intent {
            return Intent(context, RecipeVideoActivity::class.java).apply {
                putExtras(createActivityArgs(VideoArgs(recipeId = recipeId, isList = false)))
            }
        }

        /**
         * Used when the caller supplies full args, for example list mode with a sticky VideoEvent.
         */
        fun newIntentWithArgs(context: Context, args: VideoArgs): Intent {
            return Intent(context, RecipeVideoActivity::class.java).apply {
                putExtras(createActivityArgs(args))
            }
        }

        /**
         * Same extras as newIntent, for callers that build their own Intent.
         */
        fun createArgsBundle(recipeId: String): Bundle {
            return createActivityArgs(VideoArgs(recipeId = recipeId, isList = false))
        }
    }
}
