/*
 * Binds one page of a vertically paged recipe video list: an Epoxy model that drives an
 * LCPlayerView and the overlays around it. The overlays are subtitles synced to playback, story
 * tag chips, a self-hiding ad card, a member banner, comment and collect labels, and long-press 2x
 * speed. The full bind wires every listener and fills every overlay. The diff bind compares the
 * previously bound model field by field and re-runs only the matching helper, reloading the video
 * when the square layout or the video URL changes. updatePlayerState decides play, resume, pause
 * or stop from isActive and shouldRestart, while the Holder caches views, owns the main-looper
 * Handler for the ad timer and keeps the long-press state shared by the touch callbacks, subtitle
 * updates and analytics.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.lottie.LottieAnimationView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.expandTouchRect
import com.selrolix.dalsaren.common.infrastructure.VerticalTextview
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.recipe.Step
import com.selrolix.dalsaren.play.ui.ExoStylePlayerControlView
import com.selrolix.dalsaren.ui.infrastructure.av.LCPlayerView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.video.config.BottomAdapterStrategy
import com.selrolix.dalsaren.ui.video.config.ScreenAdapterStrategy
import com.selrolix.dalsaren.util.view.HorizontalScrollTagView
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.BaseEpoxyModel
import unnamed.ColorParser
import unnamed.DimenUtils
import unnamed.KotlinEpoxyHolder
import unnamed.LayoutConfig
import unnamed.PrimeConfig
import unnamed.VideoPlayListener
import unnamed.setBackground
import unnamed.setMargins
import unnamed.setOnClick

/**
 * Epoxy model for one video page; the lateinit callback attributes must be set before bind runs,
 * because bind reads all of them when wiring the holder.
 */
@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.item_video_page2)
abstract class PageVideoView : BaseEpoxyModel<PageVideoView.Holder>() {
    /**
     * Source of all page data; fields with no comparison branch in the diff bind, such as name,
     * are only applied by the full bind.
     */
    @EpoxyAttribute
    lateinit var model: RecipeVideoModel

    /**
     * DoNotHash keeps these lambdas out of Epoxy's equality check, so passing a new lambda
     * instance alone does not count as a model change.
     */
    @EpoxyAttribute(DoNotHash)
    var onDismiss: (() -> Unit)? = null

    /**
     * Called by every story tag chip except the shopping chip, with the tag text and the
     * storyTagIds entry at the same index.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var onClickStoryTag: (recipeId: String, tagName: String, ddlhId: String) -> Unit

    /**
     * Shared by the ad card and the shopping chip; both pass recipeId, adTitle, adUrl as deeplink
     * and adType as tag.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var onClickAdListener: (
        recipeId: String,
        title: String,
        deeplink: String,
        tag: String
    ) -> Unit

    // 点击撰写笔记
    @EpoxyAttribute(DoNotHash)
    lateinit var onClickWriteNote: View.OnClickListener

    /**
     * These listeners are handed to Holder.bindClickListeners, only during the full bind.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var onClickQuery: View.OnClickListener

    @EpoxyAttribute(DoNotHash)
    lateinit var onClickCollect: View.OnClickListener

    @EpoxyAttribute(DoNotHash)
    lateinit var onClickComment: View.OnClickListener

    // 点击去开通会员
    @EpoxyAttribute(DoNotHash)
    lateinit var onClickToPrime: View.OnClickListener

    /**
     * The more button it serves is hidden whenever the member banner is shown.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var onClickMore: View.OnClickListener

    @EpoxyAttribute(DoNotHash)
    lateinit var onClickClose: View.OnClickListener

    @EpoxyAttribute(DoNotHash)
    lateinit var onFirstPlay: (String) -> Unit

    /**
     * True only while a seek drag has hidden the tags, so updateStoryTagVisibility restores only
     * what it hid itself; tags hidden because storyTags was empty stay GONE after a drag.
     */
    private var storyTagHidden: Boolean = false

    // 是否显示字幕区域
    private fun isSubTitleEnabled(): Boolean = AppConfig.isSubTitleEnabled()

    // 根据播放进度更新字幕
    private fun updateSubTitle(holder: Holder, position: Long, steps: List<Step>?) {
        // During a long press the subtitle is faded out, and no text changes until the press ends;
        // null steps means nothing to show.
        if (steps == null || holder.longPressed) {
            return
        }

        // Milliseconds to seconds, e.g. 12500 ms becomes 12.5 and matches a step with sliceBegin
        // 12 and sliceEnd 15; bounds are inclusive and the first matching step wins.
        val sec = position * 1.0f / 1000.0f
        for (step in steps) {
            if (sec >= step.sliceBegin && sec <= step.sliceEnd) {
                holder.subTitleView.getCurrentMessage()
                // Alpha is restored to 1 only when showMessage returns true; if no step matches,
                // the current text is left as it is.
                if (holder.subTitleView.showMessage(step.text.orEmpty())) {
                    holder.fadeSubTitle(1f)
                }
                break
            }
        }
    }

    // 绑定封面图
    fun bindTitle(holder: Holder) {
        // Chooses the cover by the same LayoutConfig.isSquare() test as playVideo, so cover and
        // video always match in shape.
        val imageUrl = if (LayoutConfig.isSquare()) {
            model.squareImageUrl
        } else {
            model.imageUrl
        }

        holder.videoView.loadCoverImage(imageUrl);
    }

    /**
     * Releases the player on unbind; the ad timer is cancelled only when an ad was bound, and
     * cancelHideTimer clears everything queued on the holder's handler.
     */
    override fun unbind(holder: Holder) {
        holder.videoView.stopAndRelease()

        if (model.adUrl.isNotEmpty()) {
            holder.cancelHideTimer()
        }
    }

    /**
     * fromProgress lets the caller choose the start point: 0f on a new video or restart,
     * currentProgress when only the layout shape changed.
     */
    fun playVideo(player: LCPlayerView, fromProgress: Float) {
        player.load(
            url = if (LayoutConfig.isSquare()) {
                model.squareVideo
            } else {
                model.videoUrl
            },
            progress = fromProgress
        )
    }

    // 绑定广告
    fun bindAd(holder: Holder) {
        // An empty adUrl means no ad; hideAd also drops the pending hide runnable and the click
        // listener left from an earlier ad.
        if (model.adUrl.isEmpty()) {
            holder.hideAd()
            return
        }

        val title = model.adTitle
        val icon = model.adImageUrl
        val desc = model.adDes

        val onClick = View.OnClickListener {
            onClickAdListener(model.recipeId, model.adTitle, model.adUrl, model.adType)
        }

        // Rounded translucent background for the ad text block, with 12dp radii passed to two of
        // its corner arguments.
        holder.llAdTextLayout.setBackground(
            ColorParser.parse("#99F7F7F7"),
            0f,
            0f,
            DimenUtils.dpF(12),
            0f,
            DimenUtils.dpF(12)
        )
        // Visible but transparent, so the card fades in over 600 ms after a 200 ms delay.
        holder.adViewGroup.visibility = View.VISIBLE
        holder.llAdTextLayoutTitle.text = title
        holder.llAdTextLayoutMessage.text = desc

        ImageLoader.instance.load(icon, holder.ivAdIcon)
        holder.adViewGroup.setOnClickListener(onClick)

        holder.adViewGroup.alpha = 0f
        holder.adViewGroup.animate()
            .setStartDelay(200)
            .setDuration(600)
            .alpha(1f)

        // Any earlier countdown is cancelled before reposting, so rebinding with a new adUrl
        // restarts the full 10 s rather than stacking timers; the runnable is created once per
        // holder and reused.
        holder.cancelHideTimer()
        if (holder.hideRunnable == null) {
            holder.hideRunnable = Runnable { holder.hideAd() }
        }
        // 10 * 1000L = 10000 ms until hideAd runs, unless unbind or a rebind cancels it first.
        holder.handler.postDelayed(holder.hideRunnable!!, 10 * 1000L)
    }

    /**
     * Rebuilds all chips from scratch on each call, so it can run on both the full bind and a
     * storyTags change.
     */
    fun bindStoryTags(holder: Holder) {
        if (model.storyTags.isNotEmpty()) {
            holder.hsStoryTag.apply {
                visibility = View.VISIBLE

                // Clearing rows and container first keeps repeated binds from stacking chips; one
                // row is then added, and every chip goes into rows[0].
                rows.clear()
                container.removeAllViews()

                // 手动添加一行
                container.addView(
                    LinearLayoutCompat(context).also {
                        it.layoutParams =
                            LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        rows.add(it)
                    }
                )
            }

            // index is captured per chip so its click handler reads the matching storyTagIds
            // entry, which must therefore have at least as many items as storyTags.
            model.storyTags.forEachIndexed { index, storyTag ->
                holder.hsStoryTag.apply {
                    val tag = TextView(context).also {
                        it.layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }

                    // The chip is added before its final styling; the layout params set next
                    // replace the ones given at creation, fixing the height at 28dp.
                    rows[0].addView(tag)

                    tag.apply {
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DimenUtils.dp(28),
                        )
                        text = storyTag
                        textSize = 12f
                        setTextColor(Color.WHITE)
                        gravity = Gravity.CENTER
                        setPadding(DimenUtils.dp(8), 0, DimenUtils.dp(8), 0)
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        setMargins(0, 0, DimenUtils.dp(6), 0)
                        setBackground(
                            ColorParser.parse("#66FFFFFF"),
                            DimenUtils.dpF(14)
                        )
                    }

                    // Only the first tag, and only when its text equals this exact label, becomes
                    // the shopping chip: it gets an arrow drawable and opens the ad link instead
                    // of the story tag callback.
                    val isShopping = index == 0 && storyTag == "查看懒饭同款"
                    if (isShopping) {
                        tag.setDrawableRes(
                            drawableRes = R.drawable.ic_right_angle_black
                        )
                        tag.compoundDrawablePadding = DimenUtils.dp(3)
                    }

                    tag.setOnClick {
                        if (isShopping) {
                            onClickAdListener(
                                model.recipeId,
                                model.adTitle,
                                model.adUrl,
                                model.adType
                            )
                        } else {
                            onClickStoryTag(
                                model.recipeId,
                                storyTag,
                                model.storyTagIds[index]
                            )
                        }
                    }
                }
            }
        } else {
            // With no tags the scroller is only hidden; chips from an earlier bind stay in the
            // container until the next non-empty bind clears them.
            holder.hsStoryTag.visibility = View.GONE
        }
    }

    // 绑定字幕
    fun bindSubTitle(
        holder: Holder,
        steps: List<Step>
    ) {
        // When subtitles are off, the progress listener is removed, so updateSubTitle stops
        // running and the steps passed in are ignored.
        if (!isSubTitleEnabled()) {
            holder.videoView.setProgressUpdateListener(null)
            holder.subTitleView.reset()
            holder.subTitleView.visibility = View.GONE
            return
        }

        holder.subTitleView.visibility = View.VISIBLE
        // The listener holds the steps list given here, which is why the diff bind calls this
        // again whenever steps change.
        holder.videoView.setProgressUpdateListener { _, newPosition, _ ->
            updateSubTitle(holder, newPosition, steps)
        }
    }

    /**
     * The full bind sizes the player first, then starts or pauses playback through
     * updatePlayerState, then fills every overlay.
     */
    override fun bind(holder: Holder) {
        holder.setupPlayerLayout()

        holder.videoView.apply {
            // Mute comes from AppConfig rather than the model; model.mute is used only to detect a
            // change in the diff bind.
            setMute(AppConfig.isMuted())
            setLoopMode(true)
            setTitle(model.name)
            setCoverTitle(model.name)
        }

        // 隐藏大会员提示
        holder.centerGoMember.visibility = View.GONE

        holder.videoView.also { playView ->
            playView.initListeners()
            // Any visibility report from the player recomputes the banner; the isVisible value
            // itself is not used.
            playView.visibilityListener = { isVisible ->
                holder.updateMemberBanner(shouldShowMemberBanner())
            }

            holder.videoControl.apply {
                // A seek hides the player controls and records an analytics event.
                setOnSeekProcessListener {
                    playView.hideControls()
                    AnalyticsTracker.track("slider_drag")
                }
                // 拖动进度条时隐藏 StoryTag
                setOnSeekTouchListener { form ->
                    when (form) {
                        // Touch form 1 hides the story tags and form 3 restores them; any other
                        // value is ignored.
                        1 -> {
                            updateStoryTagVisibility(holder, visible = false)
                        }
                        3 -> {
                            updateStoryTagVisibility(holder, visible = true)
                        }
                    }
                }
            }

            // 长按屏幕加速
            playView.playerView
                .playerTouch
                .setOnLongPressStart {
                    // Long-press start: longPressed blocks subtitle updates, the speed indicator
                    // appears, playback runs at 2f and the start time is saved for the duration
                    // event.
                    holder.longPressed = true
                    holder.speedGroup.visibility = View.VISIBLE
                    holder.speedLottieAnim.playAnimation()
                    holder.videoView.setParameters(2f)

                    holder.longPressStartTime = System.currentTimeMillis()

                    if (isSubTitleEnabled()) {
                        holder.fadeSubTitle(0f)
                    }
                }
            playView.playerView
                .playerTouch
                .setOnLongPressEnd {
                    // reportLongPress clears longPressed and resets the speed; the subtitle is
                    // then refreshed at the current position, because updates were skipped during
                    // the press.
                    holder.reportLongPress(model.recipeId, model.source)

                    if (isSubTitleEnabled()) {
                        holder.fadeSubTitle(1f)
                        updateSubTitle(holder, playView.currentPosition, model.steps)
                    }
                }

            // The play listener gets this model as well as the player and holder.
            playView.setPlayListener(VideoPlayListener(playView, holder, this))

            // Runs before the cover is bound; an inactive page calls showImageHolder here.
            updatePlayerState(holder)

            bindTitle(holder)

            // 显示开通会员提醒
            holder.updateMemberBanner(shouldShowMemberBanner())

            // 绑定评论
            holder.setCommentCount(model.nComments + model.nNotes)
            // 绑定收藏
            holder.setCollected(model.isCollected)
            // 绑定开通会员
            holder.bindPrimeDetail(model.recipeModel)

            // 绑定 StoryTag
            bindStoryTags(holder)

            // 绑定广告
            bindAd(holder)

            // 绑定 字幕
            bindSubTitle(holder, model.steps)

            // Click listeners are set only by the full bind; the diff bind never rebinds them.
            holder.bindClickListeners(
                clickListenerCollect = onClickCollect,
                clickListenerQuery = onClickQuery,
                clickListenerClose = onClickClose,
                clickListenerMore = onClickMore,
                clickListenerComment = onClickComment,
                clickListenerWriteNote = onClickWriteNote,
                clickListenerToPrime = onClickToPrime,
            )
        }
    }

    /**
     * Partial rebind: each block compares one group of fields with the previous model and re-runs
     * only the matching helper.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // If the previous model is not a PageVideoViewModel_, this returns without binding
        // anything.
        if (previouslyBoundModel !is PageVideoViewModel_) {
            return
        }

        // 上一次 bind 的 model
        val lastModel = previouslyBoundModel.model

        // Read before setupPlayerLayout, which can change screenStrategy, so comparing before and
        // after shows whether the square layout was switched.
        val isSquare = holder.videoView.screenStrategy == ScreenAdapterStrategy.SQUARE
        // 尺寸重置
        if (lastModel.resetAdapterUi != model.resetAdapterUi) {
            holder.setupPlayerLayout()
        }

        // E.g. SQUARE before and something else after gives true, so the cover is rebound and the
        // video reloads at its current progress.
        val squareChanged = isSquare != (holder.videoView.screenStrategy == ScreenAdapterStrategy.SQUARE)
        // 比例展示发生变化
        if (squareChanged) {
            // 显示封面
            bindTitle(holder)

            // 尺寸变化后要重新 load 一下视频
            playVideo(holder.videoView, holder.videoView.currentProgress)
        } else if (lastModel.videoUrl != model.videoUrl) {
            // 视频发生变化就 手动 load
            playVideo(holder.videoView, 0f)
        } else if (LayoutConfig.isSquare() && lastModel.squareVideo != model.squareVideo) {
            // In square mode a new squareVideo also reloads from the start; a videoUrl change
            // takes precedence because it is checked first.
            playVideo(holder.videoView, 0f)
        }

        // Player state is re-run only when one of the two flags changed, so unrelated updates do
        // not restart or pause playback.
        if (lastModel.isActive != model.isActive || lastModel.shouldRestart != model.shouldRestart) {
            updatePlayerState(holder)
        }

        if (lastModel.recipeModel != model.recipeModel) {
            holder.bindPrimeDetail(model.recipeModel)
        }

        if (lastModel.nComments != model.nComments || lastModel.nNotes != model.nNotes) {
            holder.setCommentCount(model.nComments + model.nNotes)
        }

        if (lastModel.isCollected != model.isCollected) {
            holder.setCollected(model.isCollected)
        }

        // refreshWatchType is not read by shouldShowMemberBanner; a change in it just forces
        // PrimeConfig.isMember() to be read again.
        if (lastModel.layoutType != model.layoutType
            || lastModel.refreshWatchType != model.refreshWatchType
        ) {
            // 显示开通会员提醒
            holder.updateMemberBanner(shouldShowMemberBanner())
        }

        // A subTitle change only re-checks AppConfig.isSubTitleEnabled(); the subTitle value
        // itself is not read in bindSubTitle.
        if (lastModel.steps != model.steps
            || lastModel.subTitle != model.subTitle
        ) {
            bindSubTitle(holder, model.steps)
        }

        if (lastModel.storyTags != model.storyTags) {
            bindStoryTags(holder)
        }

        // Only an adUrl change rebinds the ad; a new title or image with the same URL is not
        // reapplied.
        if (lastModel.adUrl != model.adUrl) {
            bindAd(holder)
        }

        // model.mute only triggers the update; the actual value is read from AppConfig.
        if (lastModel.mute != model.mute) {
            holder.videoView.apply {
                setMute(AppConfig.isMuted())
            }
        }

    }

    /**
     * Both guards make repeated calls harmless: hiding needs visible tags that are not already
     * flagged, and showing needs the flag set by an earlier hide.
     */
    fun updateStoryTagVisibility(holder: Holder, visible: Boolean) {
        if (visible && storyTagHidden && holder.hsStoryTag.visibility != View.VISIBLE) {
            storyTagHidden = false
            holder.hsStoryTag.visibility = View.VISIBLE
        } else if (!visible && holder.hsStoryTag.visibility == View.VISIBLE && !storyTagHidden) {
            storyTagHidden = true
            holder.hsStoryTag.visibility = View.GONE
        }
    }

    // 更新播放器状态（暂停 or 播放）
    fun updatePlayerState(holder: Holder) {
        // Cases: active with restart loads from 0; active resumes; inactive shows the image
        // holder, then stops and releases on restart or just pauses.
        holder.videoView.hideControls()

        if (model.isActive) {
            if (model.shouldRestart) {
                playVideo(holder.videoView, 0f)
            } else {
                holder.videoView.resume()
            }
        } else {
            holder.videoView.showImageHolder()

            if (model.shouldRestart) {
                holder.videoView.stop()
                holder.videoView.release()
            } else {
                holder.videoView.pause()
            }
        }

    }

    // 是否要显示大会员入口
    fun shouldShowMemberBanner(): Boolean {
        // True only when layoutType equals 2 and the user is not a member.
        return model.layoutType == 2 && !PrimeConfig.isMember()
    }

    /**
     * Caches the page views and keeps per-view state that outlives a single bind.
     */
    class Holder : KotlinEpoxyHolder() {

        val more: ImageView by bindView(R.id.more)
        val close: ImageView by bindView(R.id.close)
        val speedGroup: CardView by bindView(R.id.speed_group)
        val speedLottieAnim: LottieAnimationView by bindView(R.id.speed_lottie_anim)

        // 播放器
        val videoView: LCPlayerView by bindView(R.id.player)
        // 播放器进度条
        val videoControl: ExoStylePlayerControlView by bindView(R.id.exo_controller)
        // 菜谱字幕
        val subTitleView: VerticalTextview by bindView(R.id.subtitle)

        val hsStoryTag: HorizontalScrollTagView by bindView(R.id.hs_storytag)

        val flBtoGroup: FrameLayout by bindView(R.id.fl_bto_group)
        val btoMemberPrime: ViewGroup by bindView(R.id.bto_memberPrime)
        val btoMoreComment: ViewGroup by bindView(R.id.bto_moreComment)

        val cardGoMember: CardView by bindView(R.id.card_go_member)
        val cardCollect: CardView by bindView(R.id.card_collect)
        val tvVideoCollect: TextView by bindView(R.id.tv_video_collect)
        val cardQuery: View by bindView(R.id.card_query)

        val tvComment: TextView by bindView(R.id.tv_comment)
        val ivCreateNote: ImageButton by bindView(R.id.iv_create_note)

        val centerGoMember: View by bindView(R.id.center_go_member)
        val tvMemberContent: TextView by bindView(R.id.tv_memberContent)
        val tvMemberContentStrike: TextView by bindView(R.id.tv_memberContent_strike)
        val tvGoMember: TextView by bindView(R.id.tv_go_member)

        val adViewGroup: ViewGroup by bindView(R.id.ad_view_group)
        val ivAdIcon: ImageView by bindView(R.id.iv_ad_icon)
        val llAdTextLayout: ViewGroup by bindView(R.id.ll_ad_text_layout)
        val llAdTextLayoutTitle: TextView by bindView(R.id.ll_ad_text_layout_title)
        val llAdTextLayoutMessage: TextView by bindView(R.id.ll_ad_text_layout_message)

        /**
         * Created on first use with no locking; it posts to the main looper, where the hide
         * runnable then runs.
         */
        val handler: Handler by lazy(LazyThreadSafetyMode.NONE) {
            Handler(Looper.getMainLooper())
        }

        /**
         * Set by long-press start and cleared in reportLongPress; read by updateSubTitle to skip
         * changes during the press.
         */
        var longPressed: Boolean = false
        /**
         * Reused across binds and set to null by hideAd, so the next bindAd creates a fresh one.
         */
        var hideRunnable: Runnable? = null

        /**
         * Zero outside a press; subtracted from the end time to get the reported duration.
         */
        var longPressStartTime: Long = 0L

        /**
         * Runs once per view, not per bind: sizes the player, styles the subtitle, auto-sizes the
         * member button text from 12 to 15 sp in 1 sp steps and widens the touch areas.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)

            setupPlayerLayout()

            subTitleView.apply {
                setText(24f, 0, Color.WHITE)
                setAnimTime(300)
                setAutoScroll(true)
            }

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                tvGoMember,
                12,
                15,
                1, TypedValue.COMPLEX_UNIT_SP
            )
            tvMemberContentStrike.paintFlags = tvMemberContentStrike.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvComment.expandTouchRect(DimenUtils.dp(15))

            videoControl.timeBar.expandTouchRect(DimenUtils.dp(20))
        }

        /**
         * Cancels the timer and the fade-in first, so an animation in progress cannot reveal a
         * card that was just hidden.
         */
        fun hideAd() {
            cancelHideTimer()
            hideRunnable = null

            adViewGroup.animate().cancel()
            adViewGroup.setOnClickListener(null)
            adViewGroup.visibility = View.GONE
        }

        /**
         * Both the card and the centre member entry share the to-prime listener.
         */
        fun bindClickListeners(
            clickListenerCollect: View.OnClickListener?,
            clickListenerQuery: View.OnClickListener?,
            clickListenerClose: View.OnClickListener?,
            clickListenerMore: View.OnClickListener?,
            clickListenerComment: View.OnClickListener?,
            clickListenerWriteNote: View.OnClickListener?,
            clickListenerToPrime: View.OnClickListener?
        ) {
            cardCollect.setOnClickListener(clickListenerCollect)
            cardQuery.setOnClickListener(clickListenerQuery)

            tvComment.setOnClickListener(clickListenerComment)
            ivCreateNote.setOnClickListener(clickListenerWriteNote)

            close.setOnClickListener(clickListenerClose)
            more.setOnClickListener(clickListenerMore)

            cardGoMember.setOnClickListener(clickListenerToPrime)
            centerGoMember.setOnClickListener(clickListenerToPrime)
        }

        /**
         * removeCallbacksAndMessages(null) drops everything queued on this handler, not just the
         * hide runnable.
         */
        fun cancelHideTimer() {
            handler.removeCallbacksAndMessages(null)
        }

        /**
         * The event is sent only if the speed indicator was visible, so a second end callback
         * reports nothing.
         */
        fun reportLongPress(recipeId: String, from: String) {
            longPressed = false
            if (dismissSpeedGroup()) {
                val now = System.currentTimeMillis()
                // E.g. a press started at 1000 and ended at 4500 reports a time of 3500 ms.
                val period = now - longPressStartTime

                AnalyticsTracker.trackEvent(
                    "video_long_press",
                    "recipe_id" to recipeId,
                    "source" to from,
                    "time" to period
                )

                longPressStartTime = 0L
            }
        }

        /**
         * Returns true only when it actually closed the indicator, in which case it also puts the
         * playback speed back to 1f.
         */
        fun dismissSpeedGroup(): Boolean {
            if (speedGroup.visibility == View.VISIBLE) {
                speedGroup.visibility = View.GONE
                speedLottieAnim.pauseAnimation()
                speedLottieAnim.cancelAnimation()
                videoView.setParameters(1f)
                return true
            }
            return false
        }

        /**
         * The member banner and the more-comment group are never shown together, and the more
         * button follows the comment group.
         */
        fun updateMemberBanner(visible: Boolean) {
            if (visible) {
                btoMemberPrime.visibility = View.VISIBLE
                btoMoreComment.visibility = View.GONE

                more.visibility = View.GONE
            } else {
                btoMemberPrime.visibility = View.GONE
                btoMoreComment.visibility = View.VISIBLE

                more.visibility = View.VISIBLE
            }
        }

        fun bindPrimeDetail(detail: RecipeDetail) {
            tvMemberContent.text = detail.promotion
            tvMemberContentStrike.text = detail.strikeText
            tvGoMember.text = detail.button
        }

        /**
         * Switches between the two fixed collect labels.
         */
        fun setCollected(bool: Boolean) {
            if (bool) {
                tvVideoCollect.text = "已收藏"
            } else {
                tvVideoCollect.text = "收藏"
            }
        }

        /**
         * The absolute value is formatted, so a negative sum of comments and notes still shows as
         * a positive count.
         */
        fun setCommentCount(count: Int) {
            tvComment.text = DimenUtils.formatCount(abs(count), lessThanOne = false)
        }

        /**
         * Layout params are written only when a size, margin or resize mode differs from
         * LayoutConfig.playerSpec, so an unchanged layout causes no relayout; screenStrategy is
         * updated only in that case.
         */
        fun setupPlayerLayout() {
            videoView.apply {
                val playerSpec = LayoutConfig.playerSpec

                val lp = layoutParams as? ConstraintLayout.LayoutParams

                if (lp != null) {
                    if (lp.width != playerSpec.size.width
                        || lp.height != playerSpec.size.height
                        || lp.topMargin != playerSpec.margins.top
                        || lp.leftMargin != playerSpec.margins.left
                        || lp.rightMargin != playerSpec.margins.right
                        || lp.bottomMargin != playerSpec.margins.bottom
                        || this.playerView.resizeMode != playerSpec.resizeMode
                    ) {
                        screenStrategy = LayoutConfig.screenStrategy
                        lp.height = playerSpec.size.height
                        lp.width = playerSpec.size.width
                        lp.setMargins(
                            playerSpec.margins.left,
                            playerSpec.margins.top,
                            playerSpec.margins.right,
                            playerSpec.margins.bottom
                        )

                        if (this.playerView.resizeMode != playerSpec.resizeMode) {
                            this.playerView.resizeMode = playerSpec.resizeMode
                        }
                        layoutParams = lp

                        // The close button's top margin follows playerSpec.cover.top, and it is
                        // changed only together with the player layout.
                        val layoutParams = close.layoutParams as? ConstraintLayout.LayoutParams
                        if (layoutParams != null && layoutParams.topMargin != playerSpec.cover.top) {
                            layoutParams.topMargin = playerSpec.cover.top
                            close.layoutParams = layoutParams
                        }
                    }
                }
            }

            flBtoGroup.apply {
                val lp = layoutParams as? ConstraintLayout.LayoutParams

                // The bottom group is resized only when its height or bottom margin differs from
                // playerSpec.
                if (lp != null && (lp.height != LayoutConfig.playerSpec.height
                        || lp.bottomMargin != LayoutConfig.playerSpec.bottomMargin)
                ) {
                    lp.height = LayoutConfig.playerSpec.height
                    lp.bottomMargin = LayoutConfig.playerSpec.bottomMargin
                    flBtoGroup.layoutParams = lp
                }
            }

            subTitleView.apply {
                // Subtitle margins are set only for the overlapping bottom strategy; in other
                // layouts the existing margins stay.
                if (LayoutConfig.bottomStrategy == BottomAdapterStrategy.BOTTOM_OVER_LAPPING) {
                    setMargins(
                        DimenUtils.dp(20),
                        0,
                        DimenUtils.dp(20),
                        DimenUtils.dp(100)
                    )
                }
            }
        }

        fun fadeSubTitle(toAlpha: Float) {
            // Animates over 200 ms only when the subtitle is visible and not already at that
            // alpha, so repeated calls do nothing.
            if (subTitleView.visibility == View.VISIBLE && toAlpha != subTitleView.alpha) {
                subTitleView.animate()
                    .setDuration(200)
                    .alpha(toAlpha)
                    .start()
            }
        }
    }
}
