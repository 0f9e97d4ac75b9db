/*
 * Plays one recipe video as a page inside a story pager, keeping playback in step with shared view
 * models and event buses. A page starts only when the story main view model's selectedItem names
 * this page's id and the album view model's current story equals args.storyId; any other selection
 * releases the player. initData either plays at once, if the view is already resumed, or sets
 * autoPlay so onResume starts it, and the downloadProgress observer keeps viewModel.speed as the
 * resume point passed to startVideo. The controller's visibility drives changeShowState, which
 * swaps between the playback controls and the tag, share, comment and ad views. Login, pay, mute
 * and recipe extra events refresh args, the bottom bar, the layout and the pin state.
 */
package com.selrolix.dalsaren.ui.story

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.mvrx.args
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.lazyActivityViewModel
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.toIsVisible
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.colorDrawableOf
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dpToPx
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.draberia.dalsaren.common.util.setTintColor
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.color.getLightComposeColors
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.AdRepository
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.common.LanfanPlayerView
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCControlVisibilityListener
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoRecipeExtraEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnMuteChangeEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumViewModel
import com.selrolix.dalsaren.ui.main.story.detail.StoryDetailDialogFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyGroupLayoutParams
import com.selrolix.dalsaren.ui.video.config.applyVideoPlayerLayout
import com.selrolix.dalsaren.ui.video.listener.IVideoSwitchListener
import com.selrolix.dalsaren.ui.video.usecase.SwipeUpToUseCase
import com.selrolix.dalsaren.ui.video.usecase.VideoSpeedGestureCase
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.VibrateUtil
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * Each instance serves one story page, identified by args.id; shared LiveData pairs carry an id,
 * and every observer here drops pairs that name a different page or recipe.
 */
class StoryRecipeVideoFragment : BasicFragment(R.layout.fragment_story_recipe_video) {

    companion object {
        /**
         * Milliseconds before the controller hides itself; the control visibility listener assigns
         * it whenever the controller hides, or shows while the player is playing.
         */
        private const val AUTO_DISMISS_DURATION = 5000
        private const val TAG = "StoryRecipeVideoFragment"

        @JvmStatic
        fun newInstance(args: StoryRecipeArgs) =
            StoryRecipeVideoFragment().withArgs(args)
    }

    /**
     * Left empty, like onDarkModeChanged below, and onViewCreated paints the background from
     * getLightComposeColors.
     */
    override fun handleUiMode() {

    }

    override fun onDarkModeChanged(darkMode: Boolean) {

    }

    /**
     * Keeps the first root view so onCreateView can hand the same hierarchy back when the view is
     * created again, instead of inflating a new one.
     */
    private var fragmentRootView: View?=null

    /**
     * Player wrapper driven by every playback path: initExoView configures it, startVideo fires it
     * with a URL and a resume point, and releaseVideo stops and releases it.
     */
    private val exoView by bindView<ExoWrapperView>(R.id.exo_view)
    private val progressBar by bindView<ProgressBar>(R.id.progressBar)
    private val imageView by bindView<LCPrettyImageView>(R.id.imageView)

    private val videoParentLayout by bindView<ViewGroup>(R.id.videoParentLayout)

    private val titleView by bindView<LCTextView>(R.id.video_title)
    private val playView by bindView<View>(R.id.play_button)
    private val pauseView by bindView<View>(R.id.pause_button)
    private val backForwardView by bindView<View>(R.id.backForward_button)
    private val backForwardTextView by bindView<TextView>(R.id.backForward_text)
    private val fastForwardView by bindView<View>(R.id.fastForward_button)
    private val fastForwardTextView by bindView<TextView>(R.id.fastForward_text)
    /**
     * Center seek icon made visible by the two show...IconInCenter methods, which post
     * hideFastOrBackCenterViewCallBack to run one second later.
     */
    internal val fastOrBackStateView by bindView<ImageView>(R.id.fast_or_back_state_icon)
    private val adImageView by bindView<ImageView>(R.id.shopping_bag_icon_view)
    private val adTextLayout by bindView<LinearLayout>(R.id.shopping_text_layout)

    private val tagView by bindView<TextView>(R.id.story_tag)
    private val shoppingTagView by bindView<TextView>(R.id.shopping_tag)

    private val vsVideoTagToSwipe by bindView<ViewSwitcher>(R.id.vs_video_tag_to_swipe)
    private val cardVideoSpeedGesture by bindView<CardView>(R.id.card_video_speed_gesture)
    private val laVideoSpeedGesture by bindView<LottieAnimationView>(R.id.la_video_speed_gesture)

    private val ivMore by bindView<View>(R.id.ivMore)
    private val tvComment by bindView<TextView>(R.id.tvComment)

    private val primePromptView by bindView<View>(R.id.primePromptView)

    private val moreCommentView by bindView<View>(R.id.more_comment_view)
    private val cardGoMember by bindView<View>(R.id.card_go_member)

    private val flConstraintLayout by bindView<ViewGroup>(R.id.fl_constraint_layout)

    /**
     * The var fields (videoUrl, the square URLs, collected, watchType) are overwritten at runtime
     * by refreshExtData and the meta observer, so later reads in startVideo, performPin and the
     * watchType checks see the newest values.
     */
    internal val args: StoryRecipeArgs by args()

    /**
     * Activity-scoped, so storyIdLiveData is shared across pages; the selectedItem observer
     * compares it with args.storyId before starting playback.
     */
    private val albumViewModel: StoryAlbumViewModel by lazyActivityViewModel()

    /**
     * Fragment-scoped state for this page: resume point (speed), the autoPlay, fullscreen and
     * muted flags, the ad, share args, the pin helper and the tracking session.
     */
    private val viewModel: StoryRecipeVideoViewModel by viewModels()

    private val swipeUpToUseCase: SwipeUpToUseCase by lazy(mode = LazyThreadSafetyMode.NONE) {
        SwipeUpToUseCase()
    }

    private val speedUseCase: VideoSpeedGestureCase by lazy(mode = LazyThreadSafetyMode.NONE) {
        VideoSpeedGestureCase()
    }

    /**
     * Resolved on first read through requireActivity, so it must not be read before the fragment
     * is attached.
     */
    private val mainViewModel: StoryMainViewModel by LifecycleAwareLazy(this) {
        // The same per-story instance StoryMainFragment keys by storyId in the activity store.
        ViewModelProvider(requireActivity().viewModelStore, StoryMainViewModel.Factory(args.storyId))[args.storyId, StoryMainViewModel::class.java]
    }
    /**
     * Activity-scoped; supplies liveShowDetail, the share and pin actions for a recipe, and
     * isStepsExpanded, which onResume checks.
     */
    private val recipeVideoViewModel: RecipeVideoViewModel by lazyActivityViewModel()

    /**
     * Lives in this fragment's own viewModelStore; initData and refreshRecipeData set its
     * recipeId, then reset and fire it, and initObservers watches its meta and exception LiveData.
     */
    private val detailViewModel: RecipeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, RecipeViewModel.Factory("", "")).get(RecipeViewModel::class.java)
    }

    /**
     * Reads the current args.watchType, which refreshExtData can replace after the extra event
     * arrives.
     */
    internal fun getCanWatch(): Boolean {
        return LCConstants.isTypeTwo(args.watchType)
    }

    /**
     * Fetches the ad on an IO coroutine and stores it on the main thread; changeShowState reads
     * viewModel.ad, so views drawn before the ad arrives keep their state until the next call.
     */
    private fun initAd() {
        launchIO {
            val ad = AdRepository.instance.getAdAwait("recipe", args.recipeId)
            toMain {
                viewModel.ad = ad
            }
        }
    }

    /**
     * Runs when selectedItem makes this page the current one: reloads recipe detail, applies the
     * stored mute flag, hides the seek icon and controls, then plays or defers to onResume.
     */
    private fun initData() {
        detailViewModel.recipeId = args.recipeId
        detailViewModel.reset()
        detailViewModel.fire()
        exoView.setMute(RecipeRegistry.mute)
        LCLogger.d(TAG,"viewModel.progress livePageSelected= ${viewModel.speed}")
        fastOrBackStateView.isVisible = false
        // Opens the page with the controller views hidden and the tag, more and comment views
        // shown.
        changeShowState(false)

        // A view already resumed will get no further onResume, so playback must start here;
        // otherwise autoPlay hands the start to onResume.
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            viewModel.autoPlay = false
            startVideo(viewModel.speed)
            LCLogger.d("devlog","已到指定位置--${args.id}--直接刷新")
        }else {
            viewModel.autoPlay = true
            LCLogger.d("devlog","已到指定位置--${args.id}--下次onResume将重新刷新")
        }
        initAd()
    }

    private fun initExoView() {
        exoView.setPlayView(playView, pauseView)
        // Both seek buttons step by 5000 ms, the same step the double-tap handlers use.
        exoView.setFastBackForwardView(
            fastForwardView,
            backForwardView,
            5000L,
            TAG
        )
        // Double taps seek by halves of the player: left rewinds, right fast-forwards, each with a
        // vibration and a tracking event.
        exoView.playerView.setOnDoubleClickListener(object :
            LanfanPlayerView.OnDoubleClickListener {
            override fun onClickLeft() {
                // 点击左侧，快退
                VibrateUtil.vibrate()
                val currentPosition = exoView.currentPosition
                // In the first second nothing is rewound; the handler only posts refreshing =
                // false. At 800 ms no seek happens; at 4000 ms it calls backForward with 5000 ms
                // and shows the center icon.
                if (currentPosition <= 1 * 1000) {
                    mainViewModel.refreshing.postValue(false)
                } else {
                    exoView.backForward(5000L, false)
                    showBackForwardIconInCenter()
                    exoView.playerView.hideController()
                }
                TrackUtil.trackVideoPageControl("backward")
            }

            override fun onClickRight() {
                // 点击右侧，快进
                VibrateUtil.vibrate()
                exoView.fastForward(5000L, false)
                showFastForwardIconInCenter()
                exoView.playerView.hideController()
                TrackUtil.trackVideoPageControl("forward")
            }
        })

        ImageLoader.getInstance().displayImage(
            args.imageUrl,
            imageView,
            com.selrolix.lcactionbar.R.color.colorPrimary.colorDrawableOf()
        )

        // Only pairs for this page's id count. A value of exactly 100 resets the resume point to 0
        // so the next start plays from the beginning; 42.5 is kept as 42.5.
        mainViewModel.downloadProgress.observe(viewLifecycleOwner) { pair ->
            val (id, progress) = pair
            if (id != args.id) {
                return@observe
            }
            if (progress == 100f) {
                viewModel.speed = 0f
            } else {
                viewModel.speed = progress
            }
        }

        // The player starts hidden; onBuffering reveals it and the spinner, and the poster image
        // stays until onStart hides it.
        exoView.visibility = View.GONE
        exoView.showControl = true
        exoView.isUserInputEnabled = true
        exoView.playerView.isOpenScaling = false
        exoView.setMute(RecipeRegistry.mute)
        // Loop mode copies mainViewModel.isCollapsed once, when the view is set up.
        exoView.setLoopMode(mainViewModel.isCollapsed)
        // -1 keeps the controller on screen; the click and visibility handlers below switch it to
        // a timeout.
        exoView.autoDismissTime = -1
        exoView.setOnPlayListener(object : ILCPlayer.OnPlayListener {
            override fun onBuffering() {
                progressBar.isVisible = true
                exoView.isVisible = true
            }

            override fun onFirstStart() {
                // The first start and first finish both pass the recipe id with the current
                // tracking session id, so events from one viewing share that session.
                TrackUtil.storeKeyValue(args.recipeId, viewModel.trackSession.id)
            }

            override fun onFirstFinish() {
                TrackUtil.syncWithTimeout(args.recipeId, viewModel.trackSession.id)
            }

            override fun onStart() {
                progressBar.isVisible = false
                imageView.isVisible = false
            }

            override fun onStartInSecond() {

            }

            // Keeps the largest position seen in trackSession.longestPlay and stores the pause
            // position in seconds, so 12345 ms becomes "12.345".
            override fun onPause(progress: Long) {
                if (progress > viewModel.trackSession.longestPlay) {
                    viewModel.trackSession.longestPlay = progress
                }
                TrackUtil.storeTriple(args.recipeId, (progress * 1.0f / 1000).toString(), viewModel.trackSession.id)
            }

            // Playback end brings the poster back and raises the stored play count by one.
            override fun onFinish() {
                imageView.visibility = View.VISIBLE
                UserRegistry.setVideoPlayCount(UserRegistry.getVideoPlayCount() + 1)
            }
        })
        // onResume checks cacheVideoUri: when set it restarts the player, when null it fires the
        // video from 0.
        exoView.cacheVideoUri = args.videoUrl
        exoView.onSeekProcessListener = {
        }
        // 点击播放视图
        if (exoView.showControl) {
            // Taps on the player only show the controller; hiding is left to autoDismissTime.
            exoView.playerView.clickOnce {
                exoView.playerView.showController()
            }
        }
        // The muted flag follows the new playing state. While playing, controls hide
        // after 3000 ms; while paused, they stay on screen (-1).
        exoView.onClickPlayViewInController = { isPlayingState ->
            viewModel.muted = isPlayingState
            if (isPlayingState) {
                TrackUtil.trackVideoPageControl("play")
                exoView.autoDismissTime = 3000
            } else {
                TrackUtil.trackVideoPageControl("pause")
                exoView.autoDismissTime = -1
            }
        }

        // Visible and paused keeps the controller up (-1); every other case, including hiding,
        // sets the AUTO_DISMISS_DURATION timeout for its next showing.
        exoView.setControlVisibilityListener(object : ILCControlVisibilityListener {
            override fun onControlVisibilityChanged(visibility: Int, container: ViewGroup) {
                val isShow = visibility == View.VISIBLE
                changeShowState(isShow)

                // 状态修复
                if (isShow && !exoView.isPlaying) {
                    // 不自动消失
                    exoView.autoDismissTime = -1
                } else {
                    // 一段时间后自动消失
                    exoView.autoDismissTime = AUTO_DISMISS_DURATION
                }
            }
        })
        // Registers the player with the speed gesture use case, tagged with the "story" source and
        // this recipe id.
        speedUseCase.addPlayer(exoView.playerView, cardVideoSpeedGesture,laVideoSpeedGesture,"story",args.recipeId)
        initExoViewSizeMode()
    }

    /**
     * 按当前屏幕配置调整播放器与容器布局
     */
    private fun initExoViewSizeMode() {
        // Layout depends on VideoScreenConfig; the content update event re-runs this method so the
        // player follows config changes.
        val config = VideoScreenConfig
        applyVideoPlayerLayout(config, exoView, imageView, vsVideoTagToSwipe, firstView = cardVideoSpeedGesture)
        applyGroupLayoutParams(config, flConstraintLayout, args.watchType)
    }

    @SuppressLint("SetTextI18n")
    private fun initObservers() {
        // The event carries no value used here; the player reapplies RecipeRegistry.mute, the
        // stored flag.
        EventBus.instance.createBus(OnMuteChangeEvent::class.java).subscribe(viewLifecycleOwner) {
            exoView.setMute(RecipeRegistry.mute)
        }

        LiveEventBus.get<Any>("KEY_CONTENT_VIDEO_UPDATE").observe(viewLifecycleOwner) {
            initExoViewSizeMode()
        }

        // Restarts playback of this page at the given progress; stop comes first so start begins
        // from the new point.
        mainViewModel.audioProgress.observe(viewLifecycleOwner) { pair ->
            val (id, progress) = pair
            if (id != args.id) {
                return@observe
            }
            LCLogger.d(TAG, "liveInitProgress--> $id, $progress")
            exoView.stop()
            exoView.start(progress)
        }

        // Only acts for watchType 2 after the user has become prime: relaid layout, comment bar
        // instead of prime prompt, reloaded recipe, rechecked pin.
        EventBus.instance.createBus(LcLoginEvent::class.java).subscribe(viewLifecycleOwner) {
            // 登陆并且之后变成会员
            if (args.watchType == 2) {
                if (UserRegistry2.getIsPrime()) {
                    applyGroupLayoutParams(VideoScreenConfig, flConstraintLayout, args.watchType)
                    updateBottomBar(false)
                    refreshRecipeData()
                    viewModel.checkPin(args.recipeId)

                }
            }
        }
        // A successful payment runs the same steps as the login case but without checking
        // watchType.
        EventBus.instance.createBus(PayEvent::class.java).subscribe(viewLifecycleOwner) {
            if (it.success) {
                applyGroupLayoutParams(VideoScreenConfig, flConstraintLayout, args.watchType)
                updateBottomBar(false)
                refreshRecipeData()
                viewModel.checkPin(args.recipeId)
            }
        }
        // The first two values of the triple are a code and a message; code 1 also shows the
        // floating view, and the message is toasted for any code.
        viewModel.pinHelper.resultLiveData.observe(viewLifecycleOwner) { triple ->
            val (code, message) = triple
            if (code == 1) {
                FloatingManager.showFloating(requireActivity())
            }
            ToastUtil.show(message)
        }

        // Opening this recipe's detail stops the player; closing it restarts playback, with the
        // controller hidden first, only when hasNoTrackSession returns false.
        recipeVideoViewModel.liveShowDetail.observe(viewLifecycleOwner){ pair ->
            val (recipeId, isShow) = pair
            if (recipeId != args.recipeId) {
                return@observe
            }
            if (isShow) {
                exoView.stop()
            } else if (!viewModel.hasNoTrackSession()) {
                exoView.playerView.lcontroller.hide()
                try {
                    changeShowState(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                exoView.start()
            }
        }

        // Share and pin requests from the detail screen are handled only by the page whose
        // recipeId matches.
        recipeVideoViewModel.liveRecipeDetailShareAction.observe(viewLifecycleOwner){
            if (it == args.recipeId) {
                openSharePanel(isRecipeDetail = true)
            }
        }

        recipeVideoViewModel.livePinAction.observe(viewLifecycleOwner){
            if (it == args.recipeId) {
                performPin()
            }
        }

        // Keeps args.collected equal to the favorited flag from the latest metadata.
        detailViewModel.metaLiveData.observe(viewLifecycleOwner) { meta ->
            args.collected = meta.favorited
        }

        // Toasts the error and hides the spinner, which otherwise stays visible after a failed
        // load.
        detailViewModel.liveException.observe(viewLifecycleOwner) {
            ToastUtil.show(it.getErrorMessage())
            progressBar.isVisible = false
        }

        // fullscreen records whether this page is the selected one; starting also needs the
        // album's current story to match, so a match on id alone releases the video.
        mainViewModel.selectedItem.observe(viewLifecycleOwner) { pair ->
            val (_, id) = pair
            viewModel.fullscreen = args.id == id
            if (args.id == id && albumViewModel.storyIdLiveData.value == args.storyId) {
                initData()
            } else {
                releaseVideo()
            }
        }

        // Events for other recipes are skipped. This one builds the share arguments, sets the
        // comment count and copies the video fields into args.
        EventBus.instance.createBus(VideoRecipeExtraEvent::class.java).subscribe(viewLifecycleOwner){
            if(args.recipeId == it.recipe.id)
            {
                val imageUrl=it.recipe.image?.microRes ?: ""
                val title=it.recipe.name
                val subTitle=it.recipe.nameAdj.toString()
                // Comments and notes add up, with null read as 0: 3 comments and null notes show
                // formatCount of 3.
                tvComment.text= ((it.recipe.nComments?:0)+(it.recipe.nNotes?:0)).formatCount()
                viewModel.shareArgs = ShareActivityArgs(
                    SharePlatformModel.WX(webPageUrlWx=it.recipe.url?:"",
                        titleWx=title ?: "",desWx=subTitle,imageUrlWx=imageUrl,
                        shareSourceWx="story",
                        objectTypeWx = "recipe",
                        shareTypeWx = "html"
                    ),
                    wxUserId = it.shareData.weappId,
                    wxPath = it.shareData.weappPagePath
                )

                val watchType=it.recipe.watchType
                val isPrime= UserRegistry2.getIsPrime()

                // The displayed name is nameAdj followed by name, with a missing nameAdj read as
                // empty.
                refreshExtData(it.recipe.id,it.recipe.nameAdj.orEmpty() + it.recipe.name,it.comment.nComments,
                    it.note.nNotes,it.recipe.vodVideo?.videoUrl?:"",
                    it.recipe.vodVideoSquare?.videoUrl?:"",
                    it.recipe.watchType,
                    it.recipe.image?.squareSmallRes?:"",
                    it.recipe.nCollects?.toInt()?:0
                )
            }
        }

        // Prepares the swipe-up animation on the view switcher that showTag and showTagDelay in
        // onViewCreated then use.
        swipeUpToUseCase.initAnim(requireContext(), vsVideoTagToSwipe)
    }

    /**
     * Copies the square video URL, square image URL, video URL and watch type into args, where
     * startVideo, performPin and the watchType checks read them.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshExtData(
        recipeId: String?,
        name: String?,
        comments: Int,
        notes: Int,
        videoUrl: String,
        videoSquareUrl: String,
        isVip: Int,
        squareSmallRes: String,
        collected: Int,
        ) {
        args.squareVideoUrl = videoSquareUrl
        args.squareImageUrl = squareSmallRes
        args.videoUrl = videoUrl
        args.watchType = isVip
    }

    /**
     * Returns without action until the extra event has filled shareArgs. The share source is set
     * on that shared model: recipe_detail for the detail action, video_container for the more
     * button.
     */
    private fun openSharePanel(isRecipeDetail:Boolean=false){
        val args=viewModel.shareArgs?:return
        if(isRecipeDetail)
        {
            args.model.shareSource="recipe_detail"
        }else{
            args.model.shareSource="video_container"
        }

        launchSerialIO {
            // The pin state is read off the main thread, then the panel opens on the main
            // thread.
            val isPin = viewModel.pinHelper.isPinned(this@StoryRecipeVideoFragment.args.recipeId)
            toMain {
                // Hands the detail flag, the pin state and the share args to the three-argument
                // openSharePanel.
                this@StoryRecipeVideoFragment.openSharePanel(isRecipeDetail, isPin, args)
            }
        }
    }

    /**
     * Builds the pin record from the current time and the URLs that refreshExtData last wrote into
     * args.
     */
    private fun performPin() {
        viewModel.updatePin(
            args.recipeId,
            PinRecipe(
                recipeId = args.recipeId,
                creationTimeMillis = System.currentTimeMillis(),
                imageUrl = args.squareImageUrl,
                videoUrl = args.videoUrl,
                squareVideoUrl = args.squareVideoUrl
            ))
    }

    /**
     * 刷新当前展示的Recipe
     */
    private fun refreshRecipeData() {
        // Same reload sequence as initData, without touching playback.
        detailViewModel.recipeId = args.recipeId
        detailViewModel.reset()
        detailViewModel.fire()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LCLogger.d(TAG,"${args.id}--->onCreaview_recipe_video_horizaontal_ExoWrapperViewLCCornerLayoutte")
    }


    /**
     * A non-null fragmentRootView is returned unchanged; only the first call inflates through the
     * base class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       return fragmentRootView ?: super.onCreateView(inflater, container, savedInstanceState)?.also {
           fragmentRootView = it
       }
    }

    /**
     * LiveData observers registered in initObservers get values only once the view lifecycle is
     * started, so initExoView below has configured the player before initData can run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(getLightComposeColors().background.toArgb())

        view.findViewById<View>(R.id.btn_back_write).clickOnce {
            TrackUtil.trackShowStory(args.recipeId, "", "click_btn", "video_container")
            (parentFragment as IVideoSwitchListener).switchDetail()
        }

        initObservers()
        LCLogger.d(TAG,"当前id---${args.recipeId}---当前状态---${args.collected}")
        adTextLayout.setRoundedBackground(backgroundColor = "#99F7F7F7".parseColorSafely(),
            bottomRight = 8.dpToPxFloat(), bottomLeft = 8.dpToPxFloat())
        val tvTitle = (adTextLayout.getChildAt(0) as TextView)
        // Each ad text line is capped at 80 percent of screen width minus 60 dp: on a 1080 px
        // screen at 3x density that is 864 - 180 = 684 px.
        tvTitle.maxWidth = (screenWidth() * 0.8f - 60.dpToPx()).toInt()
        val tvContent = (adTextLayout.getChildAt(1) as TextView)
        tvContent.maxWidth = (screenWidth() * 0.8f - 60.dpToPx()).toInt()
        adImageView.isVisible = false
        adTextLayout.isVisible = false

        // The prime prompt replaces the comment bar when watchType is 2 and the user is not prime.
        val isFreeAndNotVip = args.watchType == 2 && !UserRegistry2.getIsPrime()
        updateBottomBar(isFreeAndNotVip)
        ivMore.clickOnce {
            openSharePanel()
        }
        tvComment.clickOnce {
            NoteCommentDialogFragment.newInstance(args.recipeId, "video_container").show(childFragmentManager,args.recipeId)
        }

        cardGoMember.clickOnce {
            checkPrimeInfo()
        }
        progressBar.indeterminateDrawable.setTintColor(Color.LTGRAY)
        progressBar.visibility = View.VISIBLE
        imageView.isVisible = true
        initExoView()
        tagView.text = args.storyName
        tagView.isVisible = true
        tagView.setRoundedBackground(backgroundColor = "#99ffffff".parseColorSafely(), topRight = 12.dpToPxFloat())
        // 专辑
        tagView.clickOnce {
            TrackUtil.trackStoryCatalogClick(args.storyName, args.storyId)
            StoryDetailDialogFragment().withArgs(
                StoryDetailDialogFragment.Arg(
                    args.storyId,
                    args.recipeId
                )
            ).show(requireActivity().supportFragmentManager, "")
        }

        // The same condition picks the swipe tag: shown at once for locked pages, delayed
        // otherwise.
        if (args.watchType == 2 && !UserRegistry2.getIsPrime()) {
            swipeUpToUseCase.showTag()
        } else {
            swipeUpToUseCase.showTagDelay()
        }

        // Starts hidden; changeShowState shows it only once an ad is loaded and the controller is
        // hidden.
        shoppingTagView.isVisible = false
        shoppingTagView.text = "查看懒饭同款"
        shoppingTagView.setRoundedBackground(backgroundColor = "#99ffffff".parseColorSafely(), topRight = 12.dpToPxFloat())

        shoppingTagView.clickOnce {
            // With no ad loaded the tap does nothing; otherwise the ad's url and name open in a
            // web view.
            viewModel.ad?.apply {
                startActivity(WebViewActivity.createIntent(requireContext(), url, name))
            }
        }

        viewModel.checkPin(args.recipeId)
    }

    override fun onResume() {
        super.onResume()
        // A page whose data arrived before it resumed (autoPlay set by initData) starts now.
        if (viewModel.autoPlay) {
            viewModel.autoPlay = false
            startVideo(viewModel.speed)
        }
        // Resumes only when the last controller tap left the player playing, the steps panel is
        // not expanded and hasNoTrackSession is false. The selected page restarts from speed; any
        // other page restarts its cached source or fires from 0.
        if (viewModel.muted && recipeVideoViewModel.isStepsExpanded.not() && !viewModel.hasNoTrackSession()) {
            if (viewModel.fullscreen) {
                LCLogger.d("devlog","触发onResume--${args.id}--刷新进度--${viewModel.speed}")
                viewModel.autoPlay = false
                startVideo(viewModel.speed)
            } else {
                LCLogger.d("devlog","触发onResume--${args.id}--默认播放")
                exoView.cacheVideoUri?.apply {
                    exoView.start()
                } ?:let {
                    startVideo(0f)
                }
            }
            exoView.hidePlayerControlView()
        }
    }

    /**
     * Leaving the screen stops playback; onResume decides whether it starts again.
     */
    override fun onPause() {
        super.onPause()
        exoView.stop()
    }

    /**
     * Returns before touching any view unless the parent is a StoryItemAllFragment. Shown controls
     * hide the tag, more, comment and ad views and show play or pause to match the player; hidden
     * controls do the reverse, with ad views only when an ad is loaded.
     */
    private fun changeShowState(isVisible: Boolean) {
        val fragment = parentFragment as? StoryItemAllFragment ?: return
        fragment.updateCollectToWrite(isVisible)
        if (viewModel.ad != null) {
            shoppingTagView.isVisible = !isVisible
        }else {
            shoppingTagView.isVisible = false
        }
        titleView.isVisible = isVisible
        toIsVisible(!isVisible, tagView, ivMore, tvComment)

        if (isVisible) {
            playView.isVisible = !exoView.isPlaying
            pauseView.isVisible = exoView.isPlaying
            adImageView.isVisible = false
            adTextLayout.isVisible = false
        } else {
            playView.isVisible = false
            pauseView.isVisible = false
            if (viewModel.ad != null) {
                adImageView.isVisible = true
                adTextLayout.isVisible = true
            }
        }

        toIsVisible(isVisible, titleView, backForwardView, backForwardTextView, fastForwardView, fastForwardTextView)
    }

    /**
     * A single Runnable instance, so removeCallbacks finds the same object that postDelayed
     * queued.
     */
    private val hideFastOrBackCenterViewCallBack: Runnable by lazy(LazyThreadSafetyMode.NONE) {
        HideFastOrBackCenterViewRunnable(this)
    }

    private fun showBackForwardIconInCenter() {
        fastOrBackStateView.isVisible = true
        fastOrBackStateView.setImageResource(R.drawable.ic_status_back_forward_csl)
        playView.isVisible = false
        pauseView.isVisible = false
        fastForwardTextView.isVisible = false
        fastForwardView.isVisible = false

        // Removing before posting restarts the one-second timer on repeated taps: taps at 0 and
        // 600 ms leave one hide at 1600 ms.
        view?.apply {
            removeCallbacks(hideFastOrBackCenterViewCallBack)
            postDelayed(hideFastOrBackCenterViewCallBack, 1000)
        }
    }

    private fun showFastForwardIconInCenter() {
        fastOrBackStateView.isVisible = true
        fastOrBackStateView.setImageResource(R.drawable.ic_status_fast_forward_csl)
        playView.isVisible = false
        pauseView.isVisible = false
        fastForwardTextView.isVisible = false
        fastForwardView.isVisible = false

        view?.apply {
            removeCallbacks(hideFastOrBackCenterViewCallBack)
            postDelayed(hideFastOrBackCenterViewCallBack, 1000)
        }
    }

    /**
     * Cleanup runs before super.onDestroyView while viewLifecycleOwner can still be read; it
     * releases the player, clears its listeners and click listeners, and drops any pending hide
     * callback.
     */
    override fun onDestroyView() {
        releaseVideo()

        exoView.clearAllListener()

        playView.setOnClickListener(null)
        pauseView.setOnClickListener(null)
        fastForwardView.setOnClickListener(null)
        backForwardView.setOnClickListener(null)
        view?.apply {
            removeCallbacks(hideFastOrBackCenterViewCallBack)
        }
        mainViewModel.audioProgress.removeObservers(viewLifecycleOwner)
        mainViewModel.downloadProgress.removeObservers(viewLifecycleOwner)
        mainViewModel.selectedItem.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }


    /**
     * Stops and frees the player and brings back the poster. The longest play is stored in seconds
     * (30500 ms becomes "30.5") only when autoPlay is false and it is above 0; the session is then
     * cleared.
     */
    private fun releaseVideo() {
        exoView.stop()
        exoView.release()
        exoView.isVisible = false
        imageView.isVisible = true
        progressBar.isVisible = false
        viewModel.fullscreen = false
        if (!viewModel.autoPlay) {
            if (viewModel.trackSession.longestPlay > 0L) {
                TrackUtil.storeEventData(args.recipeId, (viewModel.trackSession.longestPlay * 1.0f / 1000).toString(), viewModel.trackSession.id)
            }
        }
        viewModel.clearTrackSession()
    }

    /**
     * The listener posts a new pair to uploadProgress only when the progress differs from the last
     * posted value, raising longestPlay on those updates. A start progress of 99.8 or more plays
     * from 0: 99.9 starts at 0, 50 starts at 50.
     */
    private fun startVideo(progress: Float) {
        exoView.onProgressUpdateListener = { currentProgress, position, playTime ->
            if (mainViewModel.uploadProgress.value?.second != currentProgress) {
                mainViewModel.uploadProgress.postValue(args.id to currentProgress)
                if (position > viewModel.trackSession.longestPlay) {
                    viewModel.trackSession.longestPlay = position
                }
            }
        }
        LCLogger.i("devlog","触发重新播放--id-${args.id}--${args}.videoUrl")
        exoView.fire(url = args.videoUrl, progress = if (progress<99.8)progress else 0f)
    }

    /**
     * INVISIBLE rather than GONE keeps both views' space, so the bar height does not change when
     * they swap.
     */
    private fun updateBottomBar(showPrimePrompt: Boolean) {
        if (showPrimePrompt) {
            moreCommentView.visibility = View.INVISIBLE
            primePromptView.visibility = View.VISIBLE
        } else {
            moreCommentView.visibility = View.VISIBLE
            primePromptView.visibility = View.INVISIBLE
        }
    }

    /**
     * 打开VIP界面
     */
    private fun checkPrimeInfo() {
        TrackUtil.trackRecipeBecomePrime(mainViewModel.storyId, args.recipeId)
        if (!checkLogin(requireActivity())) {
            return
        }
        startActivity(
            PrimeActivity.createIntent(
                requireContext(),
                PrimeActivity.PrimeArg("story", args.storyId, args.storyName)
            )
        )
    }

    /**
     * Parcelable fragment arguments: id names this page in the shared LiveData pairs, recipeId
     * names the recipe, and the var fields are rewritten while the page is alive.
     */
    @Parcelize
    data class StoryRecipeArgs(
        val id: String,
        val storyId: String,
        val storyName: String,
        val recipeId: String,
        var videoUrl: String,
        val imageUrl: String,
        var squareVideoUrl: String = "",
        var squareImageUrl: String = "",
        var collected: Boolean = false,
        var flowId: String = "",
        var watchType: Int = -1
    ) : Parcelable
}
