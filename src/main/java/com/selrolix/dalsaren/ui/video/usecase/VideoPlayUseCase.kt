/*
 * Drives one video item screen: it sets up the player, the cover image, the bottom bar, an
 * optional ad overlay and a row of story tag chips, and it reacts to the host lifecycle. model,
 * activityViewModel and onVideoProgressUpdateListener must be assigned before initView or
 * initAdAndTag run. initView wires the player, whose play-state callbacks update activityViewModel
 * flags and per-recipe track sessions. initAdAndTag fills two parallel tag lists, puts the ad
 * entry in front of them and builds the chips from those lists. Player events and controller
 * visibility changes toggle the shared holder views, so the ad, the tags and the bottom bar swap
 * places with the controls.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.draberia.dalsaren.common.ktx.ui.toIsVisible
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.tintDrawable
import com.draberia.dalsaren.common.util.colorDrawableOf
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dpToPx
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.databinding.FragmentVideoItemPlayBinding
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCControlVisibilityListener
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.ui.main.story.detail.StoryDetailDialogFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.applyGroupLayoutParams
import com.selrolix.dalsaren.ui.video.config.applyVideoPlayerLayout
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

/**
 * Lifecycle callbacks only run once this object is registered as an observer of a lifecycle; the
 * binding's ViewStubs are each inflated at most once, and the resulting views are cached in the
 * nullable fields below.
 */
class VideoPlayUseCase(private val binding: FragmentVideoItemPlayBinding, private val fragment: Fragment) : DefaultLifecycleObserver, IUseCase {
    companion object {
        private const val TAG = "VideoPlayUseCase"
        /**
         * In milliseconds (5000); written to the player's autoDismissTime while playback runs,
         * whereas paused and finished states write -1 instead.
         */
        private const val AUTO_DISMISS_DURATION = 5 * 1000
    }

    /**
     * 主界面的 recipeAb 数据
     */
    lateinit var model: RecipeVideoModel

    /**
     * 主界面 vm
     */
    lateinit var activityViewModel: RecipeVideoViewModel

    /**
     * Handed to the player in initExoView; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onVideoProgressUpdateListener: (current: Float, currentTime: Long, totalTime: Long) -> Unit

    /**
     * Invoked from the player's own onPreFast hook, which initExoView forwards here; onPreBack
     * below works the same way.
     */
    var onPreFast: () -> Unit = {
    }

    var onPreBack: () -> Unit = {

    }

    /**
     * 广告布局实例
     */
    var adView: View? = null

    /**
     * 会员提示布局实例
     */
    var promptPrime: View? = null

    /**
     * 底部提示升级布局
     */
    var bottomPromptView: View? = null

    /**
     * 更多操作实例
     */
    var bottomMoreToCommentView: View? = null

    /**
     * Set when a non-prime user reaches the end of a watchType 2 video; while true, onBuffering
     * keeps the spinner hidden. onDestroy resets it.
     */
    var isPrimeEndForFree: Boolean = false
    var onPrimeFinish: () -> Unit = {}

    var onClickPlay: (Boolean) -> Unit = {}

    /**
     * An id starting with "http" is handled as the ad entry, because initAd stores model.adUrl as
     * that chip's id; it opens a web page and tracks an ad click. Any other id opens the story
     * detail dialog, using the id as the fragment tag.
     */
    var onClickTag: (String, String) -> Unit = { msg, id ->
        if (id.startsWith("http")) {
            fragment.requireContext().startActivity(
                WebViewActivity.createIntent(
                    fragment.requireContext(),
                    id,
                    model.adTitle
                )
            )
            TrackUtil.trackAdClick(model.adType, model.recipeId, model.adTitle)
        } else {
            TrackUtil.trackStoryCatalogClick(msg, id)
            StoryDetailDialogFragment()
                .withArgs(StoryDetailDialogFragment.Arg(id, model.recipeId))
                .show(
                    fragment.childFragmentManager,
                    id
                )
        }
    }

    /**
     * The recipe id serves as the dialog's fragment tag.
     */
    var onCommentNote: () -> Unit = {
        val dialog = NoteCommentDialogFragment.newInstance(model.recipeId, from = "video_container")
        dialog.show(fragment.childFragmentManager, model.recipeId)
    }

    var onMore: () -> Unit = {}

    /**
     * The tracking call always runs, but the prime screen only opens when checkLogin returns true.
     */
    var onGoMemeber: () -> Unit = {
        TrackUtil.trackRecipeBecomePrime("", model.recipeId)
        if (checkLogin()) {
            fragment.startActivity(PrimeActivity.createIntent(fragment.requireContext(), PrimeActivity.PrimeArg(from = "video_container", objectId = model.recipeId, objectName = model.name)))
        }
    }

    /**
     * One listener is shared by the ad image and the ad text block, so a tap on either one opens
     * model.adUrl.
     */
    var onAdListener: View.OnClickListener =
        View.OnClickListener {
            TrackUtil.trackAdClick(model.adType, model.recipeId, model.adTitle)
            fragment.startActivity(WebViewActivity.createIntent(fragment.requireContext(), model.adUrl, model.adTitle))
        }

    var onControllerVisibleChanged: (Boolean) -> Unit = {}

    /**
     * Kept parallel to allStoryTagNameList, so index i in one list matches index i in the other;
     * chip clicks look up the id by their index at click time.
     */
    private val allStoryTagIdList = CopyOnWriteArrayList<String>()


    private val allStoryTagNameList = CopyOnWriteArrayList<String>()

    /**
     * Fades the ad image and text block to alpha 0 and then sets them to GONE. initAd posts it
     * with a 10 s delay, and onDestroy removes it.
     */
    var adAnimRunable: Runnable = Runnable {
        holder.imageView!!.animate().alpha(0f).withEndAction {
            holder.imageView!!.visibility = View.GONE
        }.start()
        holder.linearLayout!!.animate().alpha(0f).withEndAction {
            holder.linearLayout!!.visibility = View.GONE
        }.start()
    }

    /**
     * Built on first access without synchronization, so it must only be touched from the main
     * thread.
     */
    val holder by lazy(LazyThreadSafetyMode.NONE) { VideoHolder(binding) }


    /**
     * Receives the inverse of controller visibility, so the bottom bar and the tag strip show only
     * while the controls are hidden.
     */
    private fun changeToolbarMode(isVisible: Boolean) {
        bottomMoreToCommentView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tagScrollView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 初始化Ad
     */
    private fun initAd() {
        val hasAd = model.adUrl.isNotEmpty()
        // With no ad URL this returns before it touches the tag lists, so those keep exactly what
        // initTagData put in them.
        if (!hasAd) return
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (adView == null) {
            adView = binding.extraStub.inflate()
        }
        // The ad views are looked up and styled only the first time; later calls reuse the views
        // stored in the holder.
        if (holder.imageView == null || holder.linearLayout == null) {
            holder.imageView = adView?.findViewById(R.id.ad_image)
            holder.linearLayout = adView?.findViewById(R.id.ad_root)
            holder.linearLayout?.apply {
                this.setRoundedBackground(
                    backgroundColor = "#99F7F7F7".parseColorSafely(),
                    topLeft = 12.dpToPxFloat(),
                    topRight = 12.dpToPxFloat(),
                )
            }
        }
        if (holder.imageView == null) {
            return
        }
        if (holder.linearLayout == null) {
            return
        }
        LCLogger.logInfo(
            "VideoItemPlayFragment",
            "是不是没走到这里--" + hasAd
        )
        // Posting with a 0 delay defers the work to a later main-loop message, and the
        // controller's visibility is read at that point; the overlay shows only if the controls
        // are hidden then.
        BaseApplication.handler.postDelayed({
            val visibility = (!holder.exoWrapperView.playerView.isControllerVisible) && hasAd
            holder.imageView!!.visibility = if (visibility) View.VISIBLE else View.GONE
            holder.linearLayout!!.visibility = if (visibility) View.VISIBLE else View.GONE
            if (hasAd) {
                holder.imageView!!.loadImage(model.adImageUrl)
                (holder.linearLayout!!.getChildAt(0) as TextView).text = model.adTitle
                (holder.linearLayout!!.getChildAt(1) as TextView).text = model.adDes
                holder.linearLayout!!.setOnClickListener(onAdListener)
                holder.imageView!!.setOnClickListener(onAdListener)
            }
            holder.imageView!!.animate().alpha(1f).start()
            holder.linearLayout!!.animate().alpha(1f).start()
        }, 0)
        if (hasAd) {
            // Queues the fade-out 10 s after the overlay is set up.
            BaseApplication.handler.postDelayed(adAnimRunable, 10 * 1000L)
        }
        // Example: with no tag ids, both lists become [adUrl] and the fixed label, even if
        // storyTags had names. With ids [a, b], the ids become [adUrl, a, b] and the ad label goes
        // in front of the names.
        if (model.storyTagIds.isEmpty()) {
            allStoryTagIdList.clear()
            allStoryTagNameList.clear()
            allStoryTagIdList.add(model.adUrl)
            allStoryTagNameList.add("查看懒饭同款")
        } else {
            allStoryTagIdList.add(0, model.adUrl)
            allStoryTagNameList.add(0, "查看懒饭同款")
        }
    }

    private fun initBottombar() {

        // watchType 2 without prime gets the upgrade prompt bar; every other case gets the
        // comment/more bar. The two bars are mutually exclusive.
        if (model.watchType == 2 && !UserRegistry2.isPrime) {
            if (bottomPromptView == null) {
                bottomPromptView = binding.errorStub.inflate()?.apply {
                    findViewById<View>(R.id.iv_prime_to).clickOnce { onGoMemeber() }
                }
            }
            bottomPromptView?.visibility = View.VISIBLE
            bottomMoreToCommentView?.visibility = View.GONE
        } else {
            if (bottomMoreToCommentView == null) {
                bottomMoreToCommentView = binding.emptyStub.inflate()?.also { view ->
                    view.findViewById<View>(R.id.ib_comment_area_more)
                        .clickOnce { onMore() }
                    val countView = view.findViewById<TextView>(R.id.tv_hold_mark_video)
                    countView.clickOnce { onCommentNote() }
                    // Kept in the holder so other code can refresh the count later.
                    holder.textView = countView
                    // Example: 3 comments and 4 notes give abs(7), which formatCount then formats.
                    countView.text =
                        abs(model.nComments + model.nNotes).formatCount()
                }
            }
            bottomPromptView?.visibility = View.GONE
            bottomMoreToCommentView?.visibility = View.VISIBLE
        }
    }

    private fun initExoView() {
        holder.progressBar.indeterminateDrawable.tintDrawable(Color.LTGRAY)
        holder.exoWrapperView.apply {
            // Reads the lateinit listener, so it must be set before initView.
            onProgressUpdateListener = onVideoProgressUpdateListener
            onPreFast = { this@VideoPlayUseCase.onPreFast() }
            onPreBack = { this@VideoPlayUseCase.onPreBack() }
            holder.controlsLayout.visibility = View.GONE
            onSeekProcessListener = { _ ->
            }
            visibility = View.GONE
            showControl = true
            playerView.isOpenScaling = false
            // Double tap toggles between stop and start.
            playerView.setOnDoubleClickListener {
                if (isPlaying) stop() else start()
            }
            initExoViewSizeMode()
            setMute(RecipeRegistry.mute)
            setLoopMode(false)
            // showControl was set true just above, so single-tap toggling is installed here.
            if (showControl) {
                // 用户单击画面时切换控制栏的显示
                playerView.clickOnce {
                    if (playerView.isControllerVisible) hidePlayerControlView() else showPlayerControlView()
                }
            }
            setOnPlayListener(object : ILCPlayer.OnPlayListener {

                /**
                 * 取出当前菜谱的埋点会话，不存在时先存入传入的会话
                 */
                private fun getOrCreateTrackSession(
                    session: VideoTrackSession = VideoTrackSession()
                ): VideoTrackSession {
                    // Stores the given session only when this recipe has none yet, then returns
                    // the stored one. A default argument is therefore ignored once a session
                    // exists.
                    if (activityViewModel.videoTrackMap[model.recipeId] == null) {
                        activityViewModel.videoTrackMap[model.recipeId] = session
                    }
                    return activityViewModel.videoTrackMap[model.recipeId]!!
                }

                override fun onFinish() {

                    // Non-prime viewers of a watchType 2 video end on the prime prompt: the
                    // controls, spinner and seek overlays are hidden, and the prompt fades in over
                    // 250 ms.
                    if (model.watchType == 2 && !UserRegistry2.isPrime) {
                        holder.exoWrapperView.hidePlayerControlView()
                        isPrimeEndForFree = true
                        initVsPromptPrimeCenter()
                        onPrimeFinish()
                        holder.frameLayout?.visibility = View.VISIBLE
                        holder.coverImage.visibility = View.VISIBLE
                        LCLogger.logInfo("VideoPlayUseCase", "exo state = " + holder.exoWrapperView.isEnd())
                        holder.frameLayout?.alpha = 0f
                        holder.frameLayout?.animate()?.alpha(1f)?.setDuration(250)?.start()
                        holder.exoWrapperView.setLoopMode(false)
                        holder.progressBar.visibility = View.GONE
                        holder.controlsLayout.visibility = View.GONE
                        holder.fastBackView.visibility = View.GONE
                        holder.fastForwardText.visibility = View.GONE
                        holder.fastForwardView.visibility = View.GONE
                        holder.fastBackText.visibility = View.GONE
                        return
                    }

                    activityViewModel.isVideoPlaying = false
                    holder.coverImage.visibility = View.VISIBLE
                    holder.progressBar.visibility = View.GONE
                    // Counts each completed play in the persisted user registry.
                    UserRegistry.setVideoPlayCount(UserRegistry.getVideoPlayCount() + 1)
                    activityViewModel.isVideoStop =
                        holder.exoWrapperView.isFastWardToFinish

                    // If the end was reached by fast forwarding, the play icon stays up and fire()
                    // waits for a tap; otherwise fire() is called right away.
                    if (holder.exoWrapperView.isFastWardToFinish) {
                        holder.playIcon.visibility = View.VISIBLE
                        holder.pauseIcon.visibility = View.GONE
                        autoDismissTime = -1
                        showPlayerControlView()
                        holder.playIcon.clickOnce {
                            activityViewModel.isVideoStop = false
                            fire()
                        }
                    } else {
                        fire()
                    }
                }

                override fun onFirstFinish() {
                    // 首次播放完成
                    activityViewModel.isFirstPlay = false
                    // Sync happens once per session: after it, the stored copy has end = true, so
                    // later first-finish events skip the sync.
                    val session = getOrCreateTrackSession()
                    if (!session.end) {
                        TrackUtil.syncWithTimeout(model.recipeId, session.id)
                        activityViewModel.videoTrackMap[model.recipeId] =
                            session.copy(end = true)
                    }
                }

                override fun onFirstStart() {
                    val session = getOrCreateTrackSession()
                    TrackUtil.storeKeyValue(model.recipeId, session.id)
                    activityViewModel.isFirstPlay = true
                    // Posts this recipe id so observers of livePreloadVideo can react to the
                    // start.
                    activityViewModel.livePreloadVideo.postValue(model.recipeId)
                }

                override fun onPause(position: Long) {
                    activityViewModel.isVideoPlaying = false
                    // The default session here is only stored when none exists; it seeds
                    // longestPlay with the current position and uses start = -1.
                    val session = getOrCreateTrackSession(
                        VideoTrackSession(
                            longestPlay = position,
                            start = -1L
                        )
                    )
                    // longestPlay only grows. Example: a stored 8000 and a pause at 12500 store
                    // 12500, while a later pause at 3000 leaves it unchanged.
                    if (position > session.longestPlay) {
                        activityViewModel.videoTrackMap[model.recipeId] =
                            session.copy(longestPlay = position)
                    }
                    // The position in ms is converted to seconds as a string, so 12500 becomes
                    // "12.5".
                    TrackUtil.storeTriple(
                        model.recipeId,
                        (position * 1.0f / 1000).toString(),
                        session.id
                    )
                }

                override fun onStart() {
                    activityViewModel.isVideoPlaying = true
                    holder.coverImage.visibility = View.GONE
                    holder.progressBar.visibility = View.GONE
                    setPlayView(holder.playIcon, holder.pauseIcon)
                    autoDismissTime = AUTO_DISMISS_DURATION
                    // The visibility of the seek-back view stands in for "controls were up", and
                    // they are shown again after playback resumes.
                    if (holder.fastBackView.visibility == View.VISIBLE) {
                        showPlayerControlView()
                    }
                }

                override fun onBuffering() {
                    activityViewModel.isVideoPlaying = false
                    activityViewModel.isVideoStop = false
                    visibility = View.VISIBLE
                    // The spinner is suppressed once the free preview has ended, so it does not
                    // cover the prime prompt.
                    holder.progressBar.visibility = if (isPrimeEndForFree) View.GONE else View.VISIBLE
                }
            })

            // true (now playing) restores the 5 s auto-dismiss; false sets -1.
            onClickPlayViewInController = {
                onClickPlay.invoke(it)
                if (it) {
                    autoDismissTime = AUTO_DISMISS_DURATION
                } else {
                    autoDismissTime = -1
                }
            }
            setPlayView(holder.playIcon, holder.pauseIcon)
            // Seeks step by 5000 ms, and the labels set below match that step.
            setFastBackForwardView(
                holder.fastBackView,
                holder.fastForwardView,
                5 * 1000L,
                "RecipeVideoActivity"
            )
            holder.fastBackText.text = "-5s"
            holder.fastForwardText.text = "+5s"
            setExoViewVisibleChangedListener()
        }
    }

    private fun initImageView() {
        // The placeholder is a color drawable made from colorPrimary, shown until the cover image
        // loads.
        ImageLoader.getInstance().displayImage(
            model.imageUrl,
            holder.coverImage,
            com.selrolix.lcactionbar.R.color.colorPrimary.colorDrawableOf()
        )
    }

    private fun initStoryTagView() {
        // With an empty name list the old chips are left as they are and nothing is rebuilt.
        if (allStoryTagNameList.isNotEmpty()) {
            holder.tagView.clearAll()
            // All chips go into a single column, in list order, so the ad chip (if any) comes
            // first.
            holder.tagView.addColumn(height = -1)
            allStoryTagNameList.forEachIndexed { index, msg ->
                holder.tagView.addTagView(0).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        25.dpToPxInt()
                    )
                    text = msg
                    textSize = 11f
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                    setPadding(
                        8.dpToPxInt(),
                        0,
                        8.dpToPxInt(),
                        0
                    )
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setMargins(0, 0, 6.dpToPxInt(), 0)
                    setRoundedBackground(
                        backgroundColor = "#99ffffff".parseColorSafely(),
                        radius = 12.dpToPxFloat()
                    )
                    clickOnce {
                        onClickTag.invoke(msg, allStoryTagIdList[index])
                    }
                }
            }
        }
    }

    /**
     * Replaces both lists from the model. It must run before initAd, because initAd prepends the
     * ad entry to what is here.
     */
    private fun initTagData() {
        allStoryTagIdList.clear()
        allStoryTagNameList.clear()
        allStoryTagNameList.addAll(model.storyTags)
        allStoryTagIdList.addAll(model.storyTagIds)
    }

    private fun initVsPromptPrimeCenter() {
        if (promptPrime == null) {
            // Inflated once; it also fills holder.frameLayout, which onFinish fades in and primeTo
            // hides.
            promptPrime = binding.loadingStub.inflate().also {
                holder.frameLayout = it.findViewById(R.id.fl_global_match_participate)
                it.clickOnce { onGoMemeber() }
            }
        }
    }

    fun updateExoUrl() {
        val url = model.videoUrl
        // The same URL already loaded is a no-op. Otherwise the player is stopped if playing and
        // then prepared with the new source, without calling fire().
        if (holder.exoWrapperView.cacheVideoUri == url) return
        if (holder.exoWrapperView.isPlaying) {
            holder.exoWrapperView.stop()
        }
        holder.exoWrapperView.prepareWithSource(url)
    }

    /**
     * Same guard as updateExoUrl, but a new URL goes through playVideo, so it is fired and not
     * just prepared.
     */
    fun agResumeAinPlay() {
        val url = model.videoUrl
        if (holder.exoWrapperView.cacheVideoUri == url) return
        if (holder.exoWrapperView.isPlaying) {
            holder.exoWrapperView.stop()
        }
        playVideo(url)
    }

    /**
     * The order matters: the lists are filled first, initAd prepends the ad entry, and then the
     * chips are built.
     */
    fun initAdAndTag() {
        initTagData()
        initAd()
        initStoryTagView()
    }


    fun initExoViewSizeMode() {
        applyVideoPlayerLayout(
            VideoScreenConfig,
            holder.exoWrapperView,
            holder.coverImage,
            binding.switcher,
            binding.titleText,
            binding.contentLayout
        )
        // The tag container layout depends on watchType, which is the same value that selects the
        // prime-gated flow.
        applyGroupLayoutParams(VideoScreenConfig, holder.tagContainer, model.watchType)
    }

    fun initView() {
        initExoView()
        initImageView()
        initBottombar()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Nothing to resume until a URL has been loaded into the player.
        holder.exoWrapperView.cacheVideoUri ?: return
        if (!holder.exoWrapperView.isPlaying) {
            holder.exoWrapperView.start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (holder.exoWrapperView.isPlaying) {
            holder.exoWrapperView.stop()
        }
        holder.exoWrapperView.hidePlayerControlView()
    }

    /**
     * Detaches click listeners, cancels ad animations and removes the pending ad fade, so no
     * callback touches the views after this; the player is stopped before it is released.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        isPrimeEndForFree = false
        holder.linearLayout?.setOnClickListener(null)
        holder.linearLayout?.animate()?.cancel()
        holder.imageView?.setOnClickListener(null)
        holder.imageView?.animate()?.cancel()
        holder.exoWrapperView.stop()
        holder.exoWrapperView.release()
        holder.exoWrapperView.playerView.setOnDoubleClickListener(null)
        holder.exoWrapperView.playerView.setOnScaleGestureChangeListener(null)
        onControllerVisibleChanged = {}
        holder.playIcon.setOnClickListener(null)
        holder.pauseIcon.setOnClickListener(null)
        holder.fastBackView.setOnClickListener(null)
        holder.fastForwardView.setOnClickListener(null)
        BaseApplication.handler.removeCallbacks(adAnimRunable)
        super.onDestroy(owner)
    }

    private fun playVideo(url: String = "") {
        // An empty argument falls back to model.videoUrl.
        val targetUrl = url.ifEmpty { model.videoUrl }
        LCLogger.logInfo("video_debug", "开始播放了---url-($targetUrl)")
        holder.exoWrapperView.fire(targetUrl)
    }

    private fun setExoViewVisibleChangedListener() {
        holder.exoWrapperView.setControlVisibilityListener(object :
            ILCControlVisibilityListener {
            override fun onControlVisibilityChanged(visibility: Int, controlsLayout: ViewGroup) {
                // While the spinner is visible the controls are forced hidden, and no other view
                // changes.
                if (holder.progressBar.visibility == View.VISIBLE) {
                    holder.exoWrapperView.hidePlayerControlView()
                    return
                }

                val isVisible = visibility == View.VISIBLE
                // Tags show only when the controls are hidden; the ad overlay follows the same
                // rule when an ad URL exists.
                holder.tagView.visibility = if (!isVisible) View.VISIBLE else View.GONE
                LCLogger.logInfo(
                    "VideoPlayUseCase",
                    "当前显示状态-$isVisible"
                )
                toIsVisible(
                    isVisible,
                    holder.fastForwardView,
                    holder.fastBackText,
                    holder.fastBackView,
                    holder.fastForwardText
                )
                if (isVisible) {
                    LCLogger.logInfo(
                        "VideoPlayUseCase",
                        "当前显示状态-$isVisible,进度条可见"
                    )
                    // The play and pause icons reflect the current playing state, so exactly one
                    // of them shows.
                    holder.playIcon.visibility = if (!holder.exoWrapperView.isPlaying) View.VISIBLE else View.GONE
                    holder.pauseIcon.visibility = if (holder.exoWrapperView.isPlaying) View.VISIBLE else View.GONE
                    holder.imageView?.visibility = View.GONE
                    holder.linearLayout?.visibility = View.GONE
                } else {
                    LCLogger.logInfo(
                        "VideoPlayUseCase",
                        "当前显示状态-$isVisible,进度条不可见"
                    )
                    holder.exoWrapperView.autoDismissTime = -1
                    holder.playIcon.visibility = View.GONE
                    holder.pauseIcon.visibility = View.GONE
                    val hasAd = model.adUrl.isNotEmpty()
                    if (hasAd) {
                        holder.imageView?.visibility = View.VISIBLE
                        holder.linearLayout?.visibility = View.VISIBLE
                    }
                }
                // With the controls up and paused, -1 is set; while playing, the 5 s auto-dismiss
                // is restored.
                if (isVisible && !holder.exoWrapperView.isPlaying) {
                    if (holder.exoWrapperView.autoDismissTime != -1) {
                        holder.exoWrapperView.autoDismissTime = -1
                    }
                } else if (holder.exoWrapperView.isPlaying) {
                    holder.exoWrapperView.autoDismissTime = AUTO_DISMISS_DURATION
                }
                changeToolbarMode(isVisible.not())
                onControllerVisibleChanged.invoke(isVisible)
            }
        })
    }

    /**
     * After the user becomes prime, initBottombar sees isPrime and switches to the comment bar,
     * and the prompt overlay and the cover are hidden.
     */
    fun primeTo() {
        initBottombar()
        holder.frameLayout?.visibility = View.GONE
        holder.coverImage.visibility = View.GONE
    }

}
