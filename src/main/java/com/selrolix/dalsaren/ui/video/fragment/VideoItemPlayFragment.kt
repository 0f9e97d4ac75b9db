/*
 * Shows one recipe video inside a paged parent, VideoHorizontalFragment, which it casts to in
 * several places. initData copies the parent's model into VideoItemPlayModel and VideoPlayUseCase,
 * then wires playback, speed gestures, the swipe/tag switcher and the event subscriptions.
 * videoItemModel.videoModel is the current item; the VideoRecipeExtraEvent handler replaces it and
 * mirrors it into videoUseCase.model. Login and payment events either refresh prime playback at
 * once when resumed or set isWatchable so onResume does it later. firstResume loads pin state and
 * recipe detail after a short delay.
 */
package com.selrolix.dalsaren.ui.video.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.DialogFragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.FragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.toIsVisible
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.databinding.FragmentVideoItemPlayBinding
import com.selrolix.dalsaren.databinding.ItemVideoToContainerBinding
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoRecipeExtraEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnMuteChangeEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyGroupLayoutParams
import com.selrolix.dalsaren.ui.video.listener.IVideoSwitchListener
import com.selrolix.dalsaren.ui.video.usecase.SwipeUpToUseCase
import com.selrolix.dalsaren.ui.video.usecase.VideoPlayUseCase
import com.selrolix.dalsaren.ui.video.usecase.VideoSpeedGestureCase
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.ui.video.viewmodel.VideoHorizontalViewModel
import com.selrolix.dalsaren.ui.video.viewmodel.VideoItemPlayModel
import com.selrolix.dalsaren.util.defaultContext
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * @Description: 内容祥情页的内容Fragment
 *
 */
class VideoItemPlayFragment : BasicFragment(R.layout.fragment_video_item_play) {

    companion object {
        private const val TAG = "VideoItemPlayFragment"

        fun newInstance() = VideoItemPlayFragment()
    }

    /**
     * Scoped to this fragment; holds the item model, pin helper, share args and the
     * pending-refresh flag.
     */
    private val videoItemModel: VideoItemPlayModel by viewModels()

    /**
     * Scoped to the parent fragment, so it is shared with the parent and sibling items; used here
     * only to publish the current pin state.
     */
    private val activityViewModel by viewModels<VideoHorizontalViewModel>({ requireParentFragment() })

    /**
     * Activity-scoped, so its videoTrackMap and livePinAction are shared by every item of the
     * activity.
     */
    private val videoModel by activityViewModels<RecipeVideoViewModel>()

    private val swipeUpToUseCase = SwipeUpToUseCase()

    /**
     * Binds the container layout to the same root as binding; it is lazy, so it must first be read
     * after the view exists.
     */
    private val videoContainerBind by lazy {
        ItemVideoToContainerBinding.bind(binding.root)
    }

    /**
     * Picks the binding delegate by whether this instance is a DialogFragment; both bind from
     * requireView(), so binding is only valid while the view exists.
     */
    private val binding: FragmentVideoItemPlayBinding by if ((this as Fragment) is DialogFragment) {
        DialogFragmentViewBindingProperty<VideoItemPlayFragment, FragmentVideoItemPlayBinding> { fragment ->
            FragmentVideoItemPlayBinding.bind(fragment.requireView())
        }
    } else {
        FragmentViewBindingProperty<VideoItemPlayFragment, FragmentVideoItemPlayBinding> { fragment ->
            FragmentVideoItemPlayBinding.bind(fragment.requireView())
        }
    }
    /**
     * Built from this fragment's own viewModelStore with empty factory ids; refreshRecipeData sets
     * the real recipeId before each load.
     */
    private val detailViewModel: RecipeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, RecipeViewModel.Factory("", "")).get(RecipeViewModel::class.java)
    }

    /**
     * Needs binding, so it is created on first use after the view exists; the lazy is not
     * synchronized.
     */
    private val videoUseCase: VideoPlayUseCase by lazy(LazyThreadSafetyMode.NONE) {
        VideoPlayUseCase(binding, this)
    }
    private val speedUseCase: VideoSpeedGestureCase by lazy(LazyThreadSafetyMode.NONE) {
        VideoSpeedGestureCase()
    }

    /**
     * Turns pin results into a toast and, for results -2 and 1, publishes the returned pin state;
     * result 1 also hides the floating view. Other results only show the toast.
     */
    private fun initPinView() {

        videoItemModel.pinHelper.resultLiveData.observe(this) {
            // The triple's first value is converted to Int as the result code, the second is the
            // toast text, the third the pin state.
            requireView().post {
                val result = it.first.toInt()
                val message = it.second
                val pinState = it.third

                ToastUtil.show(message)

                when (result) {
                    -2 -> {
                        activityViewModel.liveCurrentPinState.postValue(pinState)
                    }
                    1 -> {
                        FloatingManager.hide(requireActivity())
                        activityViewModel.liveCurrentPinState.postValue(pinState)
                    }

                }
            }
        }
    }

    private fun initVideo() {

        // Captured once, so the track callback below always keys on the id the item had at init,
        // even after videoModel is replaced.
        val currentRecipeId = videoItemModel.videoModel.recipeId
        val videoUseCase = videoUseCase
        videoUseCase.activityViewModel = videoModel
        // The more button opens the share panel with fromRecipeDetail left false.
        videoUseCase.onMore = {
            openSharePanel()
        }

        // Cancels the speed gesture on the same player, views, source and recipe id that addPlayer
        // registers below.
        videoUseCase.onPrimeFinish = {
            speedUseCase.cancelSpeedGesture(
                videoContainerBind.playerView.playerView,
                binding.speedGesture.speedCard,
                binding.speedGesture.animationView,
                "video_container",
                videoItemModel.videoModel.recipeId
            )
        }
        // Passes the inverse of controller visibility to the tag scroll view, shows the switcher
        // only while the controller is visible and forwards the flag to the parent.
        videoUseCase.onControllerVisibleChanged = {
            toIsVisible(!it, binding.tagScrollView)

            binding.switcher.visibility =
                if (it) View.VISIBLE else View.GONE

            (parentFragment as VideoHorizontalFragment).updateCollectToWrite(it)
        }
        // Keeps the longest play duration per recipe in the shared track map. Progress 3000, 2500,
        // 4000 leaves longestPlay at 3000, 3000, then 4000.
        videoUseCase.onVideoProgressUpdateListener = { _, playDuration, _ ->

            if (videoUseCase.activityViewModel.videoTrackMap[currentRecipeId] == null) {
                // A session made here starts with start = -1 and the current duration as its
                // longest play.
                val track = VideoTrackSession(
                    start = -1,
                    longestPlay = playDuration
                )
                videoUseCase.activityViewModel.videoTrackMap[currentRecipeId] = track
            }

            val track = videoUseCase.activityViewModel.videoTrackMap[currentRecipeId]!!
            if (playDuration > track.longestPlay) {
                track.longestPlay = playDuration
            }
        }

        // The callbacks above are assigned before initView runs.
        videoUseCase.initView()

        speedUseCase.addPlayer(
            videoContainerBind.playerView.playerView,
            binding.speedGesture.speedCard,
            binding.speedGesture.animationView,
            "video_container",
            videoItemModel.videoModel.recipeId
        )
    }

    @SuppressLint("SetTextI18n")
    private fun observerLiveData() {

        // Any mute change re-applies the stored mute flag to this item's player.
        EventBus.eventBus.createBus(OnMuteChangeEvent::class.java).subscribe(this) {
            videoContainerBind.playerView.setMute(RecipeRegistry.mute)
        }

        // Any value posted on this key makes the use case recompute the player view's size mode.
        LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE")
            .observe(this@VideoItemPlayFragment) {
                videoUseCase.initExoViewSizeMode()
            }

        // A failed detail load hides the progress bar and toasts the error message.
        detailViewModel.liveException.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            ToastUtil.show(it.getErrorMessage())
        }

        // Subscribed with the fragment as owner; every item receives the event, so the id check
        // below filters it.
        EventBus.eventBus.createBus(VideoRecipeExtraEvent::class.java).subscribe(this) {
            val currentRecipeId = videoItemModel.videoModel.recipeId
            LCLogger.logDebug(
                TAG,
                "菜谱详情信息--> 当前菜谱：${videoItemModel.videoModel.name},${currentRecipeId}, 回调的菜谱：${it.recipe.name},${it.recipe.id}"
            )
            if (currentRecipeId != it.recipe.id) {
                return@subscribe
            }
            // A missing image or URL becomes an empty string in the share model.
            val smallRes = it.recipe.image?.squareSmallRes ?: ""
            // Shows the absolute value of comments plus notes, formatted by formatCount.
            videoUseCase.holder.textView?.text =
                abs(it.comment.nComments + it.note.nNotes).formatCount()
            val wx = SharePlatformModel.WX(
                titleWx = it.recipe.name ?: "",
                desWx = it.recipe.nameAdj.toString(),
                imageUrlWx = smallRes,
                webPageUrlWx = it.recipe.url ?: "",
                shareSourceWx = "video_container",
                objectTypeWx = "recipe",
                shareTypeWx = "html"
            )

            // In this file shareArgs is assigned only here, so openSharePanel does nothing until
            // this event has arrived for the item.
            videoItemModel.shareArgs = ShareActivityArgs(
                wx,
                it.shareData.weappId,
                it.shareData.weappPagePath
            )
            // copy() keeps every other field and replaces only the two video URLs and watchType;
            // absent URLs become empty strings.
            val old = videoItemModel.videoModel
            val model = old.copy(
                videoUrl = it.recipe.vodVideo?.videoUrl ?: "",
                squareVideo = it.recipe.vodVideoSquare?.videoUrl ?: "",
                watchType = it.recipe.watchType
            )

            videoItemModel.videoModel = model
            videoUseCase.model = model
            // When resumed, playback restarts with the new model; otherwise only the player URL is
            // updated, with no replay.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                LCLogger.logDebug("devuser", "${videoItemModel.videoModel.name}----重新播放")
                videoUseCase.agResumeAinPlay()
            } else {
                LCLogger.logDebug(
                    "devuser",
                    "${videoItemModel.videoModel.name}----刷新当前菜谱url"
                )
                videoUseCase.updateExoUrl()
            }
        }

        // An ad URL and non-empty story tags each call showTagDelay, so a model with both calls it
        // twice; the model then goes to the use case for ad and tag setup.
        videoItemModel.modelData.observe(viewLifecycleOwner) {
            if (it.adUrl.isNotEmpty()) {

                TrackUtil.trackAdDisplay(
                    it.adType,
                    it.recipeId,
                    it.name
                )
                LCLogger.logDebug(TAG, "广告不为null,5s后准备关闭")
                swipeUpToUseCase.showTagDelay()

            }
            if (it.storyTags.isNotEmpty() && it.storyTagIds.isNotEmpty()) {
                LCLogger.logDebug(TAG, "tab不为null,5s后准备关闭")
                swipeUpToUseCase.showTagDelay()
            }

            videoUseCase.model = it
            videoUseCase.initAdAndTag()
        }
        // Pin actions are broadcast by id; only the item whose recipeId matches updates its pin.
        videoModel.livePinAction.observe(viewLifecycleOwner) {
            if (it == videoItemModel.videoModel.recipeId) {
                videoItemModel.updatePin()
            }
        }

        // Acts only for watchType 2 and only when the user is now prime.
        EventBus.eventBus.createBus(LcLoginEvent::class.java).subscribe(this) {
            if (videoItemModel.videoModel.watchType != 2) {
                return@subscribe
            }
            if (!UserRegistry2.isPrime) {
                return@subscribe
            }
            // Resumed items refresh immediately; others set isWatchable so onResume calls primeTo
            // once.
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                LCLogger.logDebug(
                    "devuser",
                    "登录会员状态--${videoItemModel.videoModel.recipeId}--正在展示，直接刷新"
                )
                primeTo()
            } else {
                videoItemModel.isWatchable = true
                LCLogger.logDebug(
                    "devuser",
                    "登录会员状态--${videoItemModel.videoModel.recipeId}--下次onResume将重新刷新"
                )
            }
        }

        // Same flow as the login handler, but gated on a successful payment instead of prime
        // status.
        EventBus.eventBus.createBus(PayEvent::class.java).subscribe(this) {
            if (!it.success) {
                return@subscribe
            }
            if (videoItemModel.videoModel.watchType != 2) {
                return@subscribe
            }
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                LCLogger.logDebug(
                    "devuser",
                    "充值会员状态--${videoItemModel.videoModel.recipeId}--正在展示，直接刷新"
                )
                primeTo()
            } else {
                videoItemModel.isWatchable = true
                LCLogger.logDebug(
                    "devuser",
                    "充值会员状态--${videoItemModel.videoModel.recipeId}--下次onResume将重新刷新"
                )
            }
        }

    }


    /**
     * fromRecipeDetail only picks shareSource; the one call in this file passes nothing, so it is
     * "video_container".
     */
    private fun openSharePanel(fromRecipeDetail: Boolean = false) {

        val recipeId = videoItemModel.videoModel.recipeId
        if (recipeId.isEmpty()) {
            return
        }
        val shareArgs = videoItemModel.shareArgs ?: return
        // Loads the share image resized to 100 by 80 and builds the dialog in the callback.
        ImageLoader.instance.loadForCallback(
            requireContext(),
            shareArgs.model.imageUrl,
            requestOptions = RequestOptions().override(100, 80),
        ) { bitmap ->
            if (context == null) {
                // A null context means the fragment was detached before the image arrived, so no
                // dialog is shown.
                return@loadForCallback
            }
            if (fromRecipeDetail) {
                shareArgs.model.shareSource = "recipe_detail"
            } else {
                shareArgs.model.shareSource = "video_container"
            }
            // The bitmap goes into a new WX model, and shareArgs is copied with it instead of
            // changing the stored args' model.
            val modelBitmap = shareArgs.model.toWx(imageBitmap = bitmap)
            val args = shareArgs.copy(model = modelBitmap)
            lifecycleScope.launch(defaultContext) {
                // The pin is awaited before the dialog is built, so the dialog gets the current
                // pin together with isPinAllowed.
                val pin = videoItemModel.getPin()
                withContext(defaultDispatcher) {
                    ShareDialogFragment()
                        .withArgs(
                            ShareDialogFragment.ShareArgs(
                                recipeId,
                                shareArgs.model.imageUrl,
                                pin,
                                videoItemModel.isPinAllowed,
                                args
                            )
                        )
                        .show(childFragmentManager, "share")
                }

            }
        }
    }

    /**
     * Re-applies the content layout for the current watchType, shows tags if the item has both tag
     * lists or the swipe hint otherwise, then refreshes the use case, the parent and the recipe
     * detail, in that order.
     */
    private fun primeTo() {
        applyGroupLayoutParams(
            VideoScreenConfig,
            binding.contentLayout,
            videoItemModel.videoModel.watchType
        )
        if (videoItemModel.videoModel.storyTags.isNotEmpty() && videoItemModel.videoModel.storyTagIds.isNotEmpty()) {
            swipeUpToUseCase.showTag()
        } else {
            swipeUpToUseCase.showSwipe()
        }
        videoUseCase.primeTo()
        (parentFragment as VideoHorizontalFragment).primeTo()

        this.refreshRecipeData(videoItemModel.videoModel.recipeId)

    }

    /**
     * An empty id keeps the view model's previous recipeId; reset runs before fire so each load
     * starts from a cleared state.
     */
    internal fun refreshRecipeData(recipeId: String = "") {
        if (recipeId.isNotEmpty()) {
            detailViewModel.recipeId = recipeId
        }
        detailViewModel.reset()
        detailViewModel.fire()
    }

    /**
     * Runs once on first resume. After a 100 ms delay it checks the pin before registering the pin
     * observer, then loads recipe detail.
     */
    override fun firstResume() {
        super.firstResume()
        lifecycleScope.launch(defaultDispatcher) {
            delay(100)
            videoItemModel.pinHelper.checkPin(videoItemModel.videoModel.recipeId)
            initPinView()
            val recipeId = videoItemModel.videoModel.recipeId
            refreshRecipeData(recipeId)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {

        // The parent's model is copied and then given to both the item view model and the use
        // case.
        val model = (parentFragment as VideoHorizontalFragment).model.copy()
        videoItemModel.updateModel(model)
        videoUseCase.model = model
        // Registers the use case as a lifecycle observer before initVideo and observerLiveData
        // run.
        lifecycle.addObserver(videoUseCase)
        binding.titleText.text = videoItemModel.videoModel.name
        initVideo()
        observerLiveData()
        lifecycle.addObserver(swipeUpToUseCase)
        swipeUpToUseCase.initAnim(requireContext(), binding.switcher)
        // watchType 2 without prime calls showTag; otherwise non-empty tag lists call
        // showTagDelay; otherwise showSwipe. A prime user on a watchType 2 item with tags gets
        // showTagDelay.
        if (model.watchType == 2 && !UserRegistry2.isPrime) {
            LCLogger.logDebug(TAG, "当前是是会员视频，非会员，关闭常驻显示")
            swipeUpToUseCase.showTag()
        } else if (model.storyTags.isNotEmpty() && model.storyTagIds.isNotEmpty()) {
            LCLogger.logDebug(TAG, "当前不为null,5s后关闭常驻")
            swipeUpToUseCase.showTagDelay()
        } else {
            LCLogger.logDebug(TAG, "当前非会员视频，无默认tag,默认状态")
            swipeUpToUseCase.showSwipe()
        }
    }

    override fun initView(view: View) {

        view.setBackgroundColor(lightColors.background)
        // Tracks the click, then asks the parent to switch to detail; the parent must implement
        // IVideoSwitchListener or the cast throws ClassCastException.
        binding.root.findViewById<View>(R.id.switcher).clickOnce {
            TrackUtil.trackShowDetail(
                videoItemModel.videoModel.recipeId,
                videoItemModel.videoModel.name,
                "click_btn",
                "video_container"
            )

            (parentFragment as IVideoSwitchListener).switchDetail()
        }

    }

    override fun onResume() {
        super.onResume()
        if (videoItemModel.isWatchable) {
            LCLogger.logInfo(
                "devuser",
                "当前model--${videoItemModel.videoModel.recipeId}----触发刷新"
            )
            // Cleared before primeTo so each pending login or payment event triggers a single
            // refresh.
            videoItemModel.isWatchable = false
            primeTo()
        }
    }

    /**
     * No theme handling; initView sets the background once from lightColors.background, so
     * dark-mode changes do not repaint it.
     */
    override fun handleUiMode() {
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
    }
}
