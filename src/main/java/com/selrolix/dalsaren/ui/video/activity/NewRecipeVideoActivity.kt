/*
 * Shows recipe videos in a ViewPager2 backed by a VideoStateAdapter. It reads VideoArgs from the
 * intent extras and fills the pager either from a single-video load or from a VideoEvent list
 * posted on the event bus. The VideoEvent handler and onPageSelected share the
 * transformAnimPending flag, so that the pager's own jump to the target page is not tracked. The
 * activity records entry and exit tracking and posts a quit event when destroyed. Whenever
 * applyScreenSize reports a change, on configuration change or on resume, it broadcasts a
 * content-update flag.
 */
package com.selrolix.dalsaren.ui.video.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setStatusBarLightMode
import com.draberia.dalsaren.common.util.setWindowDarkMode
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.LcViewBingActivity
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.toBundle
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.databinding.ActivityVideoBinding
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.base.PageRemainDurationObserver
import com.selrolix.dalsaren.ui.base.TransitionAnimObserver
import com.selrolix.dalsaren.ui.recipe.pagemiddle.TrackAllVideoQuitEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnChangePinEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.ui.video.adapter.VideoStateAdapter
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyScreenSize
import com.selrolix.dalsaren.ui.video.config.applyVideoScreen
import com.selrolix.dalsaren.ui.video.fragment.VideoHorizontalFragment
import com.selrolix.dalsaren.ui.video.usecase.DebugVideoUseCase
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.ui.video.usecase.TextToSpeechUseCase
import com.selrolix.dalsaren.ui.video.usecase.lazyTtsUseCase
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.applyUiFlags
import com.selrolix.dalsaren.util.ktx.hasNavigationBar

/**
 * Satisfies ITextTpSpeech by exposing the lazily created TTS use case, which onCreate also
 * registers as a lifecycle observer.
 */
class NewRecipeVideoActivity : LcViewBingActivity<ActivityVideoBinding>(), ITextTpSpeech {
    private val args by actArgs<VideoArgs>()
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(RecipeVideoViewModel::class.java)
    }
    private val textToSpeechUseCase by lazyTtsUseCase()
    /**
     * Built by reflection on first use, which only happens when LCConstants.isEnabled() returns
     * true.
     */
    private val debugUseCase: DebugVideoUseCase by lazy(LazyThreadSafetyMode.NONE) {
        DebugVideoUseCase::class.java.newInstance()
    }

    // Set to false while the pager jumps to the initial position, so that page change is not tracked
    private var transformAnimPending = true
    /**
     * Passes type 0 when isTranfromAnim() is true, otherwise the caller's args.transitionType.
     */
    private val transitionObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(
            this,
            if (isTranfromAnim()) 0 else args.transitionType
        )
    }
    private val adapter by lazy { VideoStateAdapter(this, flowId = args.flowId) }

    /**
     * Swaps the registered observer for one of type 3; the new instance is not stored in
     * transitionObserver, so getTransitionAnimObserver still returns the removed one.
     */
    fun refreshTransitionObserver() {
        lifecycle.removeObserver(getTransitionAnimObserver())
        lifecycle.addObserver(
            TransitionAnimObserver(
                this,
                3
            )
        )
    }

    override fun createBinding(): ActivityVideoBinding = ActivityVideoBinding.inflate(layoutInflater)

    private fun observeViewModel() {
        // Ignores the emitted value and hands the adapter the view model's whole recipeList on
        // each emission.
        viewModel.pageNextLiveData.observe(this) {
            LCLogger.log("lc_dev", "接收到新的数据源，刷新数据")
            adapter.setData(viewModel.recipeList)
        }
        // Empty lists are ignored. playPosition becomes -1 when args.recipeId is not among the
        // models.
        EventBus.get().with(VideoEvent::class.java).observe(this@NewRecipeVideoActivity) { models ->
            if (models.isEmpty()) return@observe
            LCLogger.log("RecipeVideoActivity", "接收到数据组，开始执行数据刷新并跳转到指定位置")
            viewModel.initFeeds(args.recipeId, models)
            viewModel.playPosition = models.indexOfFirst {
                it.recipeId == args.recipeId
            }
            // Must be read before setData, which changes itemCount.
            val firstFill = adapter.itemCount == 0
            adapter.setData(models)
            // coerceAtLeast(0) maps a missing id (-1) to page 0. Example: on the first fill with
            // the target at 3, firstFill is true and the flag clears. On a refill with the pager
            // already at 2 and the target at 2, the flag stays true, because no selection follows.
            if (firstFill || binding.viewPager.currentItem != viewModel.playPosition.coerceAtLeast(0)) {
                transformAnimPending = false
            }
            // When the jump changes the page, or the first data fills the pager (which selects its page), the flag is
            // cleared just before it, so the page selection it triggers skips
            // page tracking. onPageSelected then sets the flag back, so only that one selection
            // goes untracked.
            binding.viewPager.setCurrentItem(viewModel.playPosition, false)
        }
    }

    /**
     * Only in transform-anim mode is the 12dp rounded cover loaded and shown. It fades out after
     * the short_animation_duration delay and is then removed with GONE. The status bar leaves
     * light mode at once in dark mode, and in every case when the fade ends.
     */
    private fun showCover() {
        if (isTranfromAnim()) {
            binding.coverImage.visibility = View.VISIBLE
            binding.coverImage.loadImage(args.recipeImageUrl)
            binding.coverImage.setRoundCornerRadius(DimensionUtil.dpToPx(12))
            if (DarkModelUtil.isDarkMode()) {
                window.setStatusBarLightMode(false)
            }
            binding.coverImage.animate()
                .alpha(0f)
                .setStartDelay(resources.getInteger(R.integer.short_animation_duration).toLong())
                .withEndAction {
                    window.setStatusBarLightMode(false)
                    binding.coverImage.visibility = View.GONE
                }.start()
            // Sizes the cover with the same VideoScreenConfig used for the video screen.
            applyVideoScreen(VideoScreenConfig, binding.coverImage)
        } else {
            binding.coverImage.visibility = View.GONE
        }
    }

    fun findCurrentFragment(): VideoHorizontalFragment? {
        // A previousPosition of -1 (nothing selected yet) maps to page 0. The tag follows
        // FragmentStateAdapter's "f" plus item id form. The method returns null when no fragment
        // has that tag or it is not a VideoHorizontalFragment.
        val position = if (viewModel.previousPosition == -1) 0 else viewModel.previousPosition
        val pager = binding.viewPager
        return supportFragmentManager.findFragmentByTag(
            "f$position"
        ) as? VideoHorizontalFragment
    }

    override fun getTransitionAnimObserver(): TransitionAnimObserver = transitionObserver

    override val textToSpeech: TextToSpeechUseCase get() = textToSpeechUseCase

    /**
     * Forces the voice theme, a black window and dark mode whatever the system setting is, and
     * keeps the screen on while this window is shown.
     */
    override fun handleUiMode() {
        setTheme(R.style.AppLcTheme_Voice)
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        window.setWindowDarkMode(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // The navigation bar is painted black only when hasNavigationBar() is false.
        if (!hasNavigationBar()) {
            window.navigationBarColor = Color.BLACK
        }
    }

    override fun initData() {
        // Stores the args before the observers that read them are set up.
        viewModel.saveVideoArgs(args)
        LCLogger.log(
            "RecipeVideoActivity",
            "打印一下传过来的数据----是否要传入集合-${args.isList},----是否可以加载下一页-${args.cursor}"
        )
        TrackUtil.trackVideoEnter(args.recipeId)
        lifecycle.addObserver(PageRemainDurationObserver())
        // onDestroy subtracts this value to get the dwell time.
        viewModel.entryTime = System.currentTimeMillis()
        observeViewModel()
        // In single mode the adapter is filled from loadSingleVideo, and a null result leaves it
        // unchanged. In list mode data arrives only through VideoEvent.
        if (!args.isList) {
            viewModel.loadSingleVideo(args.recipeId).observe(this) {
                LCLogger.log("RecipeVideoActivity", "当前单个视频，获取单个视频数据状态--${it != null}")
                if (it != null) {
                    adapter.setData(it)
                }
            }
        }
    }

    override fun initView() {
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // swipePosition runs on every selection; tracking runs only while the flag is set.
            override fun onPageSelected(position: Int) {
                viewModel.swipePosition(position)
                if (transformAnimPending) {
                    val current = findCurrentFragment()
                    // A missing fragment counts as position 0, so it tracks as "video_container".
                    val action = when (current?.position ?: 0) {
                        0 -> "video_container"
                        else -> "recipe_detail"
                    }
                    TrackUtil.trackVideoPage(action)
                } else {
                    transformAnimPending = true
                }
            }
        })
        showCover()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Acts only when applyScreenSize returns true, posting true under KEY_CONTENT_VIDEO_UPDATE
        // and refreshing the debug overlay when it is enabled.
        if (applyScreenSize(VideoScreenConfig, this)) {
            LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").post(true)
            if (LCConstants.isEnabled()) {
                debugUseCase.updateConfig(this)
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate, so the flags and screen size are set before the base
        // class creates the content.
        applyUiFlags()
        followDarkStatusBarChange = false
        applyScreenSize(VideoScreenConfig, this)
        super.onCreate(savedInstanceState)
        // A recreated instance finishes instead of restoring. The return skips the TTS observer
        // registration and the debug attach.
        if (savedInstanceState != null) {
            finish()
            return
        }
        lifecycle.addObserver(textToSpeechUseCase)
        hideSoftInput()
        if (LCConstants.isEnabled()) {
            debugUseCase.attach(this)
        }
    }

    override fun onDestroy() {
        // Dwell time is now minus entryTime, in milliseconds, sent as a string.
        val videoExitEvent = TrackAllVideoQuitEvent(
            dwellTime = (System.currentTimeMillis() - viewModel.entryTime).toString(),
            rpid = viewModel.currentRecipeId,
            playMode = viewModel.currentModeName,
            pageCnt = viewModel.exitRecipeViewCounts.toString()
        )
        // Creates an empty session for the current recipe if none exists, so the !! lookups below
        // cannot fail.
        if (viewModel.videoTrackMap[viewModel.currentRecipeId] == null) {
            viewModel.videoTrackMap[viewModel.currentRecipeId] = VideoTrackSession()
        }
        val duration = viewModel.videoTrackMap[viewModel.currentRecipeId]!!.duration
        // The session duration is converted from milliseconds to seconds, e.g. 2500 becomes "2.5".
        TrackUtil.trackVideoExit(
            viewModel.currentRecipeId,
            (duration * 1f / 1000).toString(),
            viewModel.videoTrackMap[viewModel.currentRecipeId]!!.source
        )
        // The quit event is posted before super.onDestroy.
        EventBus.get().post(videoExitEvent)
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // For as long as this activity's lifecycle allows, each OnChangePinEvent dismisses the
        // FloatingManager overlay.
        EventBus.get().with(OnChangePinEvent::class.java).observe(this) {
            FloatingManager.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the same screen-size check as onConfigurationChanged on every resume.
        if (applyScreenSize(VideoScreenConfig, this)) {
            LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").post(true)
            if (LCConstants.isEnabled()) {
                debugUseCase.updateConfig(this)
            }
        }
    }

    companion object {
        /**
         * Opens single mode (isList false), so initData loads only this recipe.
         */
        fun buildIntent(context: Context, recipeId: String): Intent =
            android.content.Intent(context, NewRecipeVideoActivity::class.java).apply {
                putExtras(
                    VideoArgs(
                        recipeId = recipeId,
                        isList = false
                    ).toBundle()
                )
            }

        /**
         * Passes the caller's full VideoArgs, which allows list mode.
         */
        fun buildIntent(context: Context, params: VideoArgs): Intent =
            android.content.Intent(context, NewRecipeVideoActivity::class.java).apply {
                putExtras(params.toBundle())
            }

        /**
         * Gives the same single-mode args as the first buildIntent, but as a Bundle and without an
         * Intent.
         */
        fun buildBundle(recipeId: String) = VideoArgs(recipeId = recipeId, isList = false).toBundle()
    }
}
