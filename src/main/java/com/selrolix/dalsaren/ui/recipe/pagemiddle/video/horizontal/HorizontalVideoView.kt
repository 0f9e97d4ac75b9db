/*
 * An Epoxy model that binds one full-screen recipe video page. It sets up an ExoWrapperView player
 * with its cover image and spinner, the collect, notes and comments counters, the step button, a
 * timed ad overlay and a horizontal strip of story tags. The full bind wires every piece. The
 * diffing bind compares the previous RecipeVideoModel with the current one and re-runs only the
 * pieces whose fields differ. Player callbacks push play state and per-recipe tracking sessions
 * into the shared RecipeVideoViewModel, and the controller-visibility listener swaps the info
 * overlays for the playback buttons. Tag ids and names sit in two parallel lists that
 * bindStoryTags and initAd fill and the lazily built tag controller reads. Unbind and window
 * detach stop and release the player.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.request.RequestOptions
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isSquareVideoEnabled
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dp2px
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.setDelayedClick
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setTintColor
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.infrastructure.LanfanPlayerView
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCControlVisibilityListener
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ScreenUtils
import com.selrolix.dalsaren.util.TrackUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 * The generated subclass HorizontalVideoView_ carries the attribute setters; the diffing bind
 * relies on that type to reach the previous model's data.
 */
@EpoxyModelClass(layout = R.layout.epoxy_item_horizontal_video)
abstract class HorizontalVideoView : BaseModelWithHolder<HorizontalVideoView.Holder>() {

    /**
     * Handed unchanged to exoView.setOnProgressUpdateListener in initExoView, so the three values
     * are whatever the player reports.
     */
    @EpoxyAttribute
    lateinit var onVideoProgressUpdateListener: ((Float, Long, Long) -> Unit)

    /**
     * Attached to the write-note button in bindNotes.
     */
    @EpoxyAttribute
    lateinit var onClickWriteListener: View.OnClickListener

    /**
     * Attached to both the ad image and the ad text block, but only when model.adUrl is not empty.
     */
    @EpoxyAttribute
    lateinit var onClickAdListener: View.OnClickListener

    /**
     * Nullable: bindNotes passes it straight through, so a null value leaves the notes counter
     * without a click handler.
     */
    @EpoxyAttribute
    var onClickNotesListener: View.OnClickListener? = null

    /**
     * Nullable in the same way; bindComments passes it straight to the comments counter.
     */
    @EpoxyAttribute
    var onClickCommentsListener: View.OnClickListener? = null

    /**
     * Invoked from onFinish when a trial video (watchType 2) ends for a non-VIP user, just before
     * the shade is faded in.
     */
    @EpoxyAttribute
    lateinit var onShowPrimeShade: (() -> Unit)

    /**
     * bindStep installs it on the step text, shadow and arrow together.
     */
    @EpoxyAttribute
    lateinit var onClickStepListener: View.OnClickListener

    /**
     * Receives the tag id and the tag name. For the ad entry placed first in the strip, the id is
     * model.adUrl.
     */
    @EpoxyAttribute
    lateinit var onClickStoryTag: ((String, String) -> Unit)

    /**
     * Shared across pages: it holds the playing flag, first-play and fast-forward flags, and the
     * track sessions keyed by recipeId.
     */
    @EpoxyAttribute
    lateinit var activityViewModel: RecipeVideoViewModel

    /**
     * Each bind sees a new snapshot; the diffing bind decides what to refresh by comparing fields
     * of this snapshot with the previous one.
     */
    @EpoxyAttribute
    lateinit var model: RecipeVideoModel

    /**
     * Forwarded from the player's scale gesture listener; unbind resets it to a no-op.
     */
    @EpoxyAttribute
    var onScaleListener: ((Boolean) -> Unit) = {}

    /**
     * Called with the requested new state, which is the negation of model.isCollected at click
     * time.
     */
    @EpoxyAttribute
    var collectFun: ((Boolean) -> Unit) = { }

    /**
     * Invoked from the primeSnackBar click set up in bindStep.
     */
    @EpoxyAttribute
    var onClickPrimeSnack: () -> Unit = {}

    /**
     * Set once a non-VIP trial playback finishes, so that later buffering callbacks do not show
     * the spinner over the shade. Cleared again in unbind.
     */
    var isFinished = false

    /**
     * Epoxy calls this overload with the model that last occupied the holder. Rebinding happens
     * only when that model is a HorizontalVideoView_; with any other previous model this method
     * changes nothing.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is HorizontalVideoView_) {
            val prev = previouslyBoundModel.model()

            // Either a forced-play change or a shouldPlay change reapplies the play state. If both
            // change, bindPlayState runs twice.
            if (prev.forceUpdatePlay != model.forceUpdatePlay) {
                bindPlayState(holder)
            }
            if (prev.shouldPlay != model.shouldPlay) {
                bindPlayState(holder)
            }
            // A change in either the collected flag or the collect count rebinds the icon and the
            // count text.
            if (prev.isCollected != model.isCollected) {
                bindCollect(holder)
            } else if (prev.nCollects != model.nCollects) {
                bindCollect(holder)
            }
            if (prev.nComments != model.nComments) {
                bindComments(holder)
            }
            if (prev.nNotes != model.nNotes) {
                bindNotes(holder)
            }
            if (prev.refreshWatchType != model.refreshWatchType) {
                // The step button is enabled for VIP users or free videos (watchType 1), but only
                // while the controller is hidden. For example, a non-VIP watchType 2 video gets a
                // disabled button and a visible tip, while any VIP user gets the tip hidden.
                val isEnabled = if (UserRegistry2.isVip || model.watchType == 1) {
                    (!holder.exoView.playerView.playerControlView.isVisible)
                } else false
                holder.setStepEnabled(isEnabled)

                val isVisible = if (!UserRegistry2.isVip) {
                    model.watchType == 2
                } else {
                    false
                }
                setTipVisible(holder, isVisible)
            }

            // The cover and corner are rebound on every diffing bind, whether or not any model
            // field changed.
            bindCover(holder)
            bindCorner(holder.cornerLayout)
            // A resetUi change restores the overlay defaults after the shade or controller has
            // altered them. With watchType -1 the step button is enabled only for VIP users;
            // otherwise the rule is VIP or watchType 1.
            if (prev.resetUi != model.resetUi) {
                holder.collectView.isVisible = true
                if (UserRegistry2.isVip) {
                    holder.primeSnackBarShade.isVisible = false
                }
                if (model.watchType == -1) {
                    holder.setStepEnabled(UserRegistry2.isVip)
                } else {
                    val isEnabled = if (UserRegistry2.isVip) {
                        true
                    } else {
                        model.watchType == 1
                    }
                    holder.setStepEnabled(isEnabled)
                }
                holder.exoView.hidePlayerControlView()
                bindNotes(holder)
                bindComments(holder)

                holder.writeNoteImageView.isVisible = true
            }
            // Collects whether the ad or the tags changed, so the tag strip is refreshed once even
            // when both changed.
            var needUpdateStoryTags = false

            // A new URL starts playback through playVideo, which may pick model.squareVideo
            // instead of videoUrl.
            if (prev.videoUrl != model.videoUrl) {
                playVideo(holder.exoView)
            }

            if (prev.mute != model.mute) {
                // The mute state is read from RecipeRegistry, not from the model; the model's mute
                // field only signals that it changed.
                holder.exoView.isMute = RecipeRegistry.isMuted
            }

            if (prev.checkControllerVisible != model.checkControllerVisible) {
                // Re-derives the overlay from the controller's current visibility. Play shows when
                // the controller is visible and playback is paused, pause shows when it is visible
                // and playing, and the info overlays show only while it is hidden.
                val visible = holder.exoView.playerView.playerControlView.isVisible
                holder.apply {
                    playView.isVisible =
                        (visible && (!holder.exoView.isPlaying))
                    pauseView.isVisible =
                        (visible && (holder.exoView.isPlaying))
                    fastForwardView.isVisible = visible
                    backForwardView.isVisible = visible
                    fastForwardTextView.isVisible = visible
                    backForwardTextView.isVisible = visible
                    collectView.isVisible = !visible
                    desLayout.isVisible = (!visible)
                    storyTagView.isVisible = (!visible)
                    setStepVisible(!visible)
                }
            }
            // The ad change re-lists the tags with or without the ad entry. The ad show event
            // fires only when there is an ad. The visibility listener is reinstalled so that its
            // ad check reads this model's adUrl rather than the previous model's.
            if (prev.adUrl != model.adUrl) {
                initAd(holder)
                if (model.adUrl.isNotEmpty()) {
                    TrackUtil.trackAdShow(model.adType, model.recipeId, model.adTitle)
                }
                initControlVisibility(holder)
                needUpdateStoryTags = true
            }

            if (prev.storyTagIds != model.storyTagIds) {
                bindStoryTags(holder)
                needUpdateStoryTags = true
            }

            if (needUpdateStoryTags) {
                refreshStoryTags(holder)
            }
        }
    }

    /**
     * The full bind for a fresh holder. initExoView runs before bindPlayState so the listeners
     * exist before playback starts. refreshStoryTags runs last so the tag controller builds from
     * lists that initAd and bindStoryTags have already filled.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.progressBar.isVisible = (false)
        // Tints the indeterminate spinner an opaque light grey (ARGB 0xFFCCCCCC).
        holder.progressBar.indeterminateDrawable.setTintColor(0xFFCCCCCC.toInt())
        holder.imageView.isVisible = (true)
        holder.primeSnackBarShade.isVisible = (false)

        bindCover(holder)
        bindCollect(holder)
        initExoView(holder)
        bindPlayState(holder)
        bindNotes(holder)
        bindComments(holder)
        bindStep(holder)
        initAd(holder)
        bindStoryTags(holder)
        refreshStoryTags(holder)
    }

    /**
     * Detaches every click, gesture and animation hook from the holder and stops and releases the
     * player, so a recycled holder cannot call back into this model. Pending handler posts are
     * removed in onViewDetachedFromWindow, not here.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        isFinished = false
        with(holder) {
            adTextLayout.setOnClickListener(null)
            adTextLayout.animate().cancel()
            adImageView.setOnClickListener(null)
            adImageView.animate().cancel()
            exoView.stop()
            exoView.release()
            exoView.playerView.setOnDoubleClickListener(null)
            LCLogger.info("HorizontalVideoView", "unbind ${model.name}")
            collectView.setOnClickListener(null)
            writeNoteImageView.setOnClickListener(null)
            setOnClickListeners(null)
            notes.setOnClickListener(null)
            stepShadowView.animate().cancel()
            comments.setOnClickListener(null)
            exoView.playerView.setOnScaleGestureChangeListener(null)

            // Both callbacks are fields of this model, reset to no-ops so a late player callback
            // does nothing.
            onControllerVisibleChanged = {}
            onScaleListener = {}

            playView.setOnClickListener(null)
            pauseView.setOnClickListener(null)
            fastForwardView.setOnClickListener(null)
            backForwardView.setOnClickListener(null)
        }
    }


    /**
     * Toggles only the prime tip bar; the prime shade is shown and hidden elsewhere.
     */
    fun setTipVisible(holder: Holder, visible: Boolean) {
        holder.primeSnackBar.isVisible = (visible)
    }

    @SuppressLint("SetTextI18n")
    fun bindNotes(holder: Holder) {
        // For example, nNotes 3 shows "3条笔记 ・ " using the formatted count. With zero notes the
        // view is hidden, and the fallback text only sets which separator would be shown.
        holder.notes.isVisible = (model.nNotes > 0)
        if (model.nNotes > 0) {
            holder.notes.text = "${model.nNotes.formatCount()}条笔记 ・ "
        } else {
            holder.notes.text = if (model.nCollects > 0) "" else " ・ "
        }
        holder.notes.setOnClickListener(onClickNotesListener)
        holder.writeNoteImageView.setOnClickListener(onClickWriteListener)
    }

    /**
     * Loads the cover downscaled to half the screen width by half of a 9:16 portrait height. For
     * example, a 1080 px wide screen gives a height of 1920 and a requested size of 540 x 960.
     */
    fun bindCover(holder: Holder) {
        holder.apply {
            val screenWidth = ScreenUtils.getScreenWidth(activity)
            val screenHeight = (screenWidth.toFloat() / 9 * 16).toInt()
            ImageLoader.get().load(model.imageUrl, imageView,
                RequestOptions().apply {
                    this.override(screenWidth / 2, screenHeight / 2)
                })
        }
    }

    @SuppressLint("SetTextI18n")
    fun initExoView(holder: Holder) {
        holder.apply {
            with(exoView) {
                setOnProgressUpdateListener(onVideoProgressUpdateListener)
                // Before a fast-forward or rewind, the shared playing flag is cleared to null and
                // the player receives the current isPlaying value.
                setOnPreFast {
                    activityViewModel.playingLiveData.value = null
                    isPlaying
                }
                setOnPreBack {
                    activityViewModel.playingLiveData.value = null
                    isPlaying
                }
                holder.fastOrBackStateView.isVisible = (false)
                // The seek listener returns false for every event, leaving seek handling to the
                // player.
                setOnSeekProcessListener { _, _ ->
                    false
                }
                isVisible = false
                showControl = true
                playerView.isOpenScaling = false
                // A double tap toggles playback. Stopping flashes the pause icon and starting
                // flashes the loading icon; each icon is hidden by hideRunnable after one second.
                playerView.setOnDoubleClickListener {
                    if (exoView.isPlaying) {
                        exoView.stop()
                        holder.showPauseState()
                    } else {
                        exoView.start()
                        holder.showLoadingState()
                    }
                }
                bindCorner(holder.cornerLayout)

                isMute = RecipeRegistry.isMuted
                isLoopMode = (false)

                // showControl was set to true a few lines above, so a tap toggles the controller
                // on every bind.
                if (showControl) {
                    // a click on the player toggles the controller
                    playerView.setDelayedClick {
                        if (playerView.isControllerVisible) {
                            hidePlayerControlView()
                        } else {
                            showPlayerControlView()
                        }
                    }
                }
                setOnPlayListener(object : ILCPlayer.OnPlayListener {

                    // Put-if-absent keyed by recipeId. The stored session is returned, so the
                    // argument is used only when no session exists yet; onPause's start position
                    // of -1 is kept only for a session created there.
                    fun resolveSession(session: VideoTrackSession = VideoTrackSession()): VideoTrackSession {
                        if (activityViewModel.trackSessions.get(model.recipeId) == null) {
                            activityViewModel.trackSessions.put(model.recipeId, session)
                        }
                        return activityViewModel.trackSessions[model.recipeId]!!
                    }

                    override fun onFinish() {
                        // Trial end for non-VIP users. Playback is frozen behind a fading shade,
                        // the seek and state icons are hidden, and the comments, notes and collect
                        // clicks are cleared. The early return skips the replay logic below.
                        if (model.watchType == 2 && !UserRegistry2.isVip) {
                            //发现是试看播放完啦 不让播放啦
                            (exoView).hidePlayerControlView()
                            isFinished = true
                            onShowPrimeShade.invoke()
                            holder.primeSnackBarShade.isVisible = true
                            holder.imageView.isVisible = true
                            LCLogger.info("HorizontalVideoView", "exo state = ${exoView.isEnd}")
                            holder.primeSnackBarShade.alpha = 0F
                            holder.primeSnackBarShade.animate().alpha(1f).setDuration(250).start()
                            exoView.isLoopMode = false
                            holder.progressBar.isVisible = false
                            holder.fastOrBackStateView.isVisible = false
                            holder.fastForwardView.isVisible = false
                            holder.fastForwardTextView.isVisible = false
                            holder.backForwardView.isVisible = false
                            holder.backForwardTextView.isVisible = false
                            holder.comments.setOnClickListener(null)
                            holder.notes.setOnClickListener(null)
                            holder.collectView.setOnClickListener(null)
                            return
                        }
                        // Normal end: the page shows as not playing, the cover returns and the
                        // global play counter goes up by one.
                        activityViewModel.updatePlayingState(false)
                        holder.imageView.isVisible = true
                        holder.progressBar.isVisible = false
                        //更新播放统计数据
                        UserRegistry.playCount = (UserRegistry.playCount + 1)
                        activityViewModel.updateFastForwardToFinish(isFastWardToFinish)
                        //播放完成时 且处于倍速的话
                        if (isFastWardToFinish) {
                            holder.playView.isVisible = (true)
                            holder.pauseView.isVisible = (false)
                            autoDismissTime = -1
                            showPlayerControlView()
                            holder.playView.setDelayedClick {
                                exoView.fire()
                                holder.playView.isVisible = (false)
                                holder.pauseView.isVisible = (true)
                            }
                        } else {
                            exoView.fire()
                        }
                    }

                    // The first-finish event is reported once per session. The reported flag is
                    // stored through a copy of the session, and a second finish sees it set.
                    override fun onFirstFinish() {
                        activityViewModel.updateFirstPlaying(false)
                        val session = resolveSession()
                        if (!session.reported) {
                            TrackUtil.trackFirstFinish(model.recipeId, session.trackId)
                            activityViewModel.trackSessions.put(
                                model.recipeId, session.copy(
                                    reported = true
                                )
                            )
                        }
                    }

                    // Reports the first start with the session's trackId and publishes the started
                    // recipe id. scheduleHide posts showRunnable, which fades in the step shadow
                    // two seconds later.
                    override fun onFirstStart() {
                        val session = resolveSession()
                        TrackUtil.trackFirstStart(model.recipeId, session.trackId)
                        activityViewModel.updateFirstPlaying(true)
                        holder.scheduleHide()
                        activityViewModel.startedRecipeIdLiveData.value = model.recipeId
                    }

                    // Buffering shows the player view and, unless the trial has already finished,
                    // the spinner.
                    override fun onBuffering() {
                        activityViewModel.updatePlayingState(false)
                        activityViewModel.updateFastForwardToFinish(false)
                        exoView.isVisible = true
                        holder.progressBar.isVisible = (!isFinished)
                    }

                    // The stored lastPosition only grows. For example, a stored 12000 with a pause
                    // at 8000 keeps 12000, and the pause event is still sent with the seconds
                    // string "8.0".
                    override fun onPause(currentPosition: Long) {
                        activityViewModel.updatePlayingState(false)
                        val session = resolveSession(
                            VideoTrackSession(
                                startPosition = -1,
                                lastPosition = currentPosition
                            )
                        )
                        if (currentPosition > session.lastPosition) {
                            activityViewModel.trackSessions.put(
                                model.recipeId, session.copy(
                                    lastPosition = currentPosition
                                )
                            )
                        }

                        TrackUtil.trackPause(
                            model.recipeId,
                            (1f * currentPosition / 1000).toString(),
                            session.trackId
                        )
                    }

                    // Playback hides the cover and spinner and re-links the play and pause buttons
                    // with a 5 s auto-dismiss. If the fast-forward button is visible, the
                    // controller is shown again.
                    override fun onStart() {
                        activityViewModel.updatePlayingState(true)
                        holder.imageView.isVisible = false
                        holder.progressBar.isVisible = false
                        exoView.setPlayView(holder.playView, holder.pauseView)
                        exoView.autoDismissTime = 5000
                        if (holder.fastForwardView.isVisible)
                            exoView.showPlayerControlView()
                    }

                    override fun onStartInSecond() {
                    }
                })

                // The argument is the new playing state. While paused the controller stays up
                // (-1); while playing it hides after 5000 ms.
                setOnClickPlayViewInController {
                    activityViewModel.playingLiveData.value = it
                    if (it) {
                        autoDismissTime = 5000
                    } else {
                        autoDismissTime = -1
                    }
                }

                setPlayView(holder.playView, holder.pauseView)
                // Seek buttons jump 5000 ms, which matches the "-5s" and "+5s" labels set below.
                setFastBackForwardView(
                    holder.fastForwardView,
                    holder.backForwardView,
                    5000L,
                    "RecipeVideoActivity"
                )
                holder.backForwardTextView.text = "-5s"
                holder.fastForwardTextView.text = "+5s"
                playerView.setOnScaleGestureChangeListener(object :
                    LanfanPlayerView.OnScaleGestureChangeListener {
                    override fun onScale(isIntoScale: Boolean) {
                        onScaleListener.invoke(isIntoScale)
                    }
                })
                initControlVisibility(holder)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindComments(holder: Holder) {
        holder.apply {
            comments.isVisible = (model.nComments >= 0)
            if (model.nComments > 0) {
                comments.text = "${model.nComments.formatCount()}条留言"
            } else if (model.nComments == 0) {
                holder.comments.text = "写留言"
            }
            comments.setOnClickListener(onClickCommentsListener)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCollect(holder: Holder) {
        holder.apply {
            collectView.isVisible = true
            writeNoteImageView.isVisible = true

            // The click reads model.isCollected at click time and asks for the opposite state.
            collectView.setDelayedClick { collectFun.invoke(!model.isCollected) }
            if (model.isCollected) {
                collectView.setImageResource(2131231204)
            } else
                collectView.setImageResource(2131231206)

            if (model.nCollects > 0) {
                collectAmountText.text = "${model.nCollects.formatCount()}人收藏 ・ "
            } else collectAmountText.text = ""
        }
    }

    fun initAd(holder: Holder) {
        // Both ad views start transparent. The show step is posted with zero delay, so it runs on
        // a later main-loop pass; it shows the ad only when there is one and the controller is
        // hidden, then fades both views to full opacity.
        holder.adImageView.alpha = 0F
        holder.adTextLayout.alpha = 0F
        val hasAd = model.adUrl.isNotEmpty()
        holder.handler.postDelayed({
            holder.adImageView.isVisible =
                (hasAd && !holder.exoView.playerView.isControllerVisible)
            holder.adTextLayout.isVisible =
                (hasAd && !holder.exoView.playerView.isControllerVisible)

            if (hasAd) {
                holder.adImageView.loadImage(model.adImageUrl)
                (holder.adTextLayout.getChildAt(0) as TextView).text = model.adTitle
                (holder.adTextLayout.getChildAt(1) as TextView).text = model.adDes
                holder.adImageView.setOnClickListener(onClickAdListener)
                holder.adTextLayout.setOnClickListener(onClickAdListener)
            }
            holder.adImageView.animate().alpha(1f).start()
            holder.adTextLayout.animate().alpha(1f).start()
        }, 0)

        // Only one hide timer is kept per holder: any earlier pending hide is removed before a new
        // one is posted.
        holder.adHideRunnable?.let { holder.handler.removeCallbacks(it) }
        if (hasAd) {
            // 10s 后 隐藏
            holder.handler.postDelayed(Runnable {
                holder.adImageView.animate()?.setDuration(500)?.alpha(0F)?.withEndAction {
                    holder.adImageView.isVisible = (false)
                }?.start()
                holder.adTextLayout.animate()?.setDuration(500)?.alpha(0F)?.withEndAction {
                    holder.adTextLayout.isVisible = (false)
                }?.start()
            }.also { holder.adHideRunnable = it }, 10_000)
        }

        // With no story tags, the lists are reset so only the ad entry (if any) remains. Otherwise
        // the lists are rebuilt with the ad entry ahead of the story tags.
        if (model.storyTagIds.isEmpty()) {
            tagIds.clear()
            tagNames.clear()
            if (hasAd) {
                tagIds.add(model.adUrl)
                tagNames.add("查看懒饭同款")
            }
        } else {
            bindStoryTags(holder)
        }
    }

    /**
     * Four cases. Play with restart fires the URL again. Play without restart resumes. Stop with
     * restart stops, releases and hides the player. Stop without restart only stops.
     */
    fun bindPlayState(holder: Holder) {
        holder.apply {
            if (model.shouldPlay) {
                exoView.isVisible = (true)
                if (model.shouldRestart) {
                    playVideo(exoView)
                    return
                }
                exoView.start()
            } else {
                if (model.shouldRestart) {
                    exoView.stop()
                    exoView.release()
                    exoView.isVisible = (false)
                    return
                }
                exoView.stop()
            }
        }
    }

    /**
     * Installs the listener that swaps the two overlay sets. A visible controller shows play or
     * pause and the seek buttons and hides the step, collect, write, description, tags and ad. A
     * hidden controller reverses this, and brings the ad back only when adUrl is not empty.
     */
    fun initControlVisibility(holder: Holder) {
        holder.apply {
            exoView.setControlVisibilityListener(object : ILCControlVisibilityListener {
                override fun onControlVisibilityChanged(toVisibility: Int, rootView: ViewGroup) {
                    val controllerVisible = toVisibility == View.VISIBLE
                    setStepVisible(!controllerVisible)
                    writeNoteImageView.isVisible = (!controllerVisible)
                    collectView.isVisible = (!controllerVisible)
                    desLayout.isVisible = (!controllerVisible)
                    storyTagView.isVisible = (!controllerVisible)
                    if (controllerVisible) {
                        holder.playView.isVisible = (!holder.exoView.isPlaying)
                        holder.pauseView.isVisible = (holder.exoView.isPlaying)
                        holder.adImageView.isVisible = (false)
                        holder.adTextLayout.isVisible = (false)
                    } else {
                        holder.playView.isVisible = (false)
                        holder.pauseView.isVisible = (false)
                        if (model.adUrl.isNotEmpty()) {
                            holder.adImageView.isVisible = (true)
                            holder.adTextLayout.isVisible = (true)
                        }
                    }

                    holder.backForwardView.isVisible = controllerVisible
                    holder.backForwardTextView.isVisible = controllerVisible
                    holder.fastForwardView.isVisible = controllerVisible
                    holder.fastForwardTextView.isVisible = controllerVisible
                    onControllerVisibleChanged.invoke(controllerVisible)
                    // A paused video with a visible controller keeps it up indefinitely (-1).
                    // While playing, the timer returns to 5000 ms.
                    if (controllerVisible && !exoView.isPlaying && exoView.autoDismissTime != -1) {
                        exoView.autoDismissTime = -1
                    } else if (exoView.isPlaying)
                        exoView.autoDismissTime = 5000
                }
            })
        }
    }

    /**
     * Receives each controller visibility change from the listener above; unbind resets it to a
     * no-op.
     */
    var onControllerVisibleChanged: (Boolean) -> Unit = {}

    /**
     * Points the strip at this model's tag controller and replaces its spacing decoration. An
     * existing decoration is removed only when exactly one is present. A new one is added only
     * when the adapter is an EpoxyControllerAdapter; it pads the first item on the left and the
     * last on the right by 50 dp. A model rebuild is then requested.
     */
    fun refreshStoryTags(holder: Holder) {
        holder.storyTagView.setController(controller)
        if (holder.storyTagView.itemDecorationCount == 1) {
            holder.storyTagView.removeItemDecorationAt(0)
        }
        val storyTagView: RecyclerView = holder.storyTagView
        val adapter = storyTagView.adapter as? EpoxyControllerAdapter
        if (adapter != null) {
            // keeps the first tag away from the left edge
            storyTagView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    outRect.left = if (position == 0) dp2px(50) else 0
                    outRect.right = if (position == adapter.itemCount - 1) dp2px(50) else 0
                }
            })
        }
        holder.storyTagView.requestModelBuild()
    }

    /**
     * isSquareVideoEnabled is read at each call to choose between the square and the regular URL.
     */
    fun playVideo(view: ExoWrapperView) {
        view.fire(
            if (isSquareVideoEnabled)
                model.squareVideo
            else
                model.videoUrl
        )
    }

    /**
     * Clears every pending post on the holder's handler (ad hide, step fade-in and state-icon
     * hide), then stops and releases the player and hides the seek and state icons.
     */
    override fun onViewDetachedFromWindow(holder: Holder) {
        super.onViewDetachedFromWindow(holder)
        holder.handler.removeCallbacksAndMessages(null)
        holder.exoView.stop()
        holder.exoView.release()
        holder.fastForwardView.isVisible = false
        holder.fastForwardTextView.isVisible = false
        holder.backForwardTextView.isVisible = false
        holder.backForwardView.isVisible = false
        holder.fastOrBackStateView.isVisible = false
    }

    /**
     * Applies the step button rule: watchType -1 enables it only for VIP users with no tip, and
     * any other type enables it for VIP users or watchType 1. The tip shows only for non-VIP
     * watchType 2. The shadow is reset to transparent so showRunnable can fade it in again.
     */
    fun bindStep(holder: Holder) {
        holder.apply {
            this.primeSnackBarShade.isVisible = (false)
            if (model.watchType == -1) {
                holder.setStepEnabled(UserRegistry2.isVip)
                setTipVisible(this, false)
            } else {
                val isEnabled: Boolean = if (UserRegistry2.isVip) {
                    true
                } else {
                    model.watchType == 1
                }
                holder.setStepEnabled(isEnabled)
                val isVisible: Boolean = if (!UserRegistry2.isVip) {
                    model.watchType == 2
                } else {
                    false
                }
                setTipVisible(this, isVisible)
            }
            holder.setOnClickListeners(
                onClickStepListener
            )
            primeSnackBar.setDelayedClick {
                onClickPrimeSnack.invoke()
            }
            stepTextView.setTextColor(Color.WHITE)
            stepShadowView.setBackgroundResource(2131231574)
            holder.stepShadowView.alpha = 0F
        }
    }

    /**
     * The ad entry goes first. For example, adUrl "x" with tags [a, b] gives ids [x, a, b]. Names
     * pair with ids by index, and the controller uses an empty name where the names list is
     * shorter.
     */
    fun bindStoryTags(holder: Holder) {
        tagIds.clear()
        tagNames.clear()
        if (model.adUrl.isNotEmpty()) {
            tagIds.add(model.adUrl)
            tagNames.add("查看懒饭同款")
        }
        tagIds.addAll(model.storyTagIds)
        tagNames.addAll(model.storyTags)
    }

    fun bindCorner(layout: FrameLayout) {

    }

    /**
     * Parallel lists indexed together by the tag controller; they are rebuilt in place rather than
     * replaced.
     */
    private val tagIds = CopyOnWriteArrayList<String>()
    private val tagNames = CopyOnWriteArrayList<String>()

    /**
     * Views are looked up through bindHolder delegates; bindView applies the one-time styling for
     * each inflated item.
     */
    class Holder : BaseHolder() {
        // Fades the step shadow in over 500 ms, then switches the step text to the primary color.
        val showRunnable = Runnable {
            stepShadowView.animate().alpha(1f).setDuration(500).withEndAction {
                stepTextView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            }.start()
        }

        // Hides the fast/back state icon that showLoadingState and showPauseState flash.
        val hideRunnable = Runnable {
            fastOrBackStateView.isVisible = (false)
        }

        // One main-thread handler per holder carries every delayed post, so
        // removeCallbacksAndMessages(null) on detach cancels them all.
        val handler = Handler(Looper.getMainLooper())

        // The pending ad fade-out, kept so initAd can cancel it before posting a new one.
        var adHideRunnable: Runnable? = null

        // Cast on first access: a context that is not a RecipeVideoActivity throws here.
        val activity by lazy(LazyThreadSafetyMode.NONE) { (context as RecipeVideoActivity) }

        val exoView by bindHolder<ExoWrapperView>(R.id.exo_video)
        val imageView by bindHolder<ImageView>(R.id.image_recipe_instruction)
        val progressBar by bindHolder<ProgressBar>(R.id.recipe_cover_progress_bar)

        val collectView by bindHolder<ImageView>(R.id.btn_collect)
        val collectAmountText by bindHolder<TextView>(R.id.collect_amount)

        val stepArrowView by bindHolder<ImageView>(R.id.image_expand_instruction)
        val stepTextView by bindHolder<TextView>(R.id.step_btn)
        val stepShadowView by bindHolder<View>(R.id.step_btn_shadow)
        val stepShadowLayout by bindHolder<View>(R.id.step_btn_layout)

        val notes by bindHolder<TextView>(R.id.count_nNotes)
        val comments by bindHolder<TextView>(R.id.count_nConnect)

        val primeSnackBar by bindHolder<View>(R.id.prime_snack_bar_layout)
        val primeSnackBarShade by bindHolder<View>(R.id.viewPrimeMask)
        val primeSnackBarTextView by bindHolder<TextView>(R.id.prime_snack_bar_tv)
        val primeSnackBarButton by bindHolder<TextView>(R.id.prime_snack_bar_button)
        val playView by bindHolder<View>(R.id.btnPlay)
        val pauseView by bindHolder<View>(R.id.btnPause)
        val backForwardView by bindHolder<View>(R.id.back_forward)
        val backForwardTextView by bindHolder<TextView>(R.id.back_forward_time)
        val fastForwardView by bindHolder<View>(R.id.fast_forward)
        val fastForwardTextView by bindHolder<TextView>(R.id.fast_forward_time)
        val fastOrBackStateView by bindHolder<ImageView>(R.id.img_fast_forward)
        val adImageView by bindHolder<ImageView>(R.id.img_ad)
        val adTextLayout by bindHolder<LinearLayout>(R.id.layout_ad)

        val cornerLayout by bindHolder<FrameLayout>(R.id.corner_layout)
        val desLayout by bindHolder<View>(R.id.icon_layout)

        val writeNoteImageView by bindHolder<View>(R.id.btn_write)
        val storyTagView by bindHolder<LCRecyclerView>(R.id.recycler_view)

        // Shows the state icon with the loading image, hides every control button and restarts the
        // one-second hide timer.
        fun showLoadingState() {
            fastOrBackStateView.isVisible = true
            fastOrBackStateView.setImageResource(2131231198)
            playView.isVisible = false
            pauseView.isVisible = false
            fastForwardTextView.isVisible = false
            fastForwardView.isVisible = false
            backForwardView.isVisible = false
            backForwardTextView.isVisible = false

            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 1000)
        }

        // Same as showLoadingState, but with the pause image.
        fun showPauseState() {
            fastOrBackStateView.isVisible = true
            fastOrBackStateView.setImageResource(2131231169)
            playView.isVisible = false
            pauseView.isVisible = false
            fastForwardTextView.isVisible = false
            fastForwardView.isVisible = false
            backForwardView.isVisible = false
            backForwardTextView.isVisible = false

            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 1_000)
        }

        // Passing null clears the listener from all three step views.
        fun setOnClickListeners(onClickStepListener: View.OnClickListener?) {
            stepTextView.setOnClickListener(onClickStepListener)
            stepShadowView.setOnClickListener(onClickStepListener)
            stepArrowView.setOnClickListener(onClickStepListener)
        }

        // Unlike setStepEnabled, this also toggles the surrounding layout.
        fun setStepVisible(b: Boolean) {
            stepTextView.isVisible = b
            stepShadowView.isVisible = b
            stepShadowLayout.isVisible = b
            stepArrowView.isVisible = b
        }

        fun setStepEnabled(b: Boolean) {
            stepTextView.isEnabled = b
            stepShadowView.isEnabled = b
            stepArrowView.isEnabled = b
        }

        // Cancels any running shadow animation and restarts the two-second delay before
        // showRunnable.
        fun scheduleHide() {
            stepShadowView.animate().cancel()
            handler.removeCallbacks(showRunnable)
            handler.postDelayed(showRunnable, 2000)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Width cap for each ad line: 80 % of the screen minus 60 dp. For example, a 1080 px
            // screen at density 3 gives 864 - 180 = 684 px.
            adTextLayout.setRoundedBackground(parseColorSafely("#99f5f5f5"), 0f, 0f, 8.dp, 0f, 8.dp)
            (adTextLayout.getChildAt(0) as TextView).maxWidth =
                (screenWidth() * 0.8f - dp2px(60)).toInt()
            (adTextLayout.getChildAt(1) as TextView).maxWidth =
                (screenWidth() * 0.8f - dp2px(60)).toInt()

            // A horizontal list; the touch listener below never consumes events and only blocks
            // parent interception.
            storyTagView.layoutManager =
                LinearLayoutManager(storyTagView.context, LinearLayoutManager.HORIZONTAL, false)
            storyTagView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // keeps the page from taking over horizontal swipes on the tags
                    itemView.parent?.requestDisallowInterceptTouchEvent(true)
                    return false
                }
            })

            AppUtils.adjustVideoLayout(exoView, cornerLayout, imageView, desLayout, stepShadowLayout)

            stepTextView.setTextColor(Color.WHITE)
            stepShadowView.setBackgroundResource(2131231574)
            // the shade swallows touches so nothing below it can be used
            primeSnackBarShade.setOnTouchListener { _, _ -> true }

            // The tip bar, its text and its button are styled to match dark or light mode once,
            // when the view is bound.
            if (DarkModelUtil.isDarkMode()) {
                primeSnackBar.setBackgroundResource(2131231577)
                primeSnackBarTextView.setTextColor(Color.WHITE)
                primeSnackBarButton.setBackgroundResource(2131231534)
            } else {
                primeSnackBar.setBackgroundResource(2131231576)
                primeSnackBarTextView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                primeSnackBarButton.setBackgroundResource(2131231533)
            }
        }

    }

    /**
     * Built once per model instance. It emits one StoryTagHorizontalModel per id, and each click
     * reads the id and name at click time through the captured index.
     */
    val controller: BaseEpoxyController by lazy(LazyThreadSafetyMode.NONE) {
        object : BaseEpoxyController() {
            override fun buildModels() {
                for (index in tagIds.indices) {
                    StoryTagHorizontalModel()
                        .index(index)
                        .tagName(tagNames.getOrNull(index) ?: "")
                        .onClick { _ ->
                            onClickStoryTag.invoke(tagIds[index], tagNames.getOrNull(index) ?: "")
                        }
                        .addTo(this@HorizontalVideoView.controller)
                }
            }
        }
    }

}
