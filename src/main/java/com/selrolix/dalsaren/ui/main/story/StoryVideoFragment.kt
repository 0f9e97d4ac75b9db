/*
 * Shows one story video page inside a drag-to-dismiss layout and drives an ExoWrapperView player
 * from state shared across the story screen. The activity-scoped StoryMainViewModel sends pairs
 * keyed by item id for selection, play, download and image progress, and each observer here drops
 * pairs that are not for this page's id. When this page is selected it syncs mute, starts playback
 * through reportVideoPlay and sets up the step arrow; when it is deselected, or gets a false play
 * signal, it resets the player. onViewCreated sets up observers, margins and clicks, then calls
 * initExoView last. The inflated view is cached and returned again whenever the view is recreated.
 */
package com.selrolix.dalsaren.ui.main.story

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.mvrx.args
import com.lwjlol.viewmodelktx.lazyActivityViewModel
import com.lwjlol.viewmodelktx.lazyFragmentViewModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.common.onClick
import com.selrolix.dalsaren.common.setMargin
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.selrolix.dalsaren.common.util.getStatusBarHeight
import com.selrolix.dalsaren.common.util.setIndeterminateColor
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCControlVisibilityListener
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.main.story.album.StoryAlbumViewModel
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class StoryVideoFragment : BaseSimpleMvrxFragment() {
    /**
     * Set once in onCreateView and reused after that; onViewCreated casts it to
     * ElasticDragDismissFrameLayout, so the layout root must be that type.
     */
    private var cachedView: View? = null

    /**
     * Arguments for the page, carried as a Parcelable; storyId also keys the shared activity view
     * model.
     */
    data class StoryVideoFragmentArgs(
        val storyId: String?,
        val id: String?,
        val videoUrl: String? = "",
        val imageUrl: String? = "",
        val url: String?,
        val clickMode: Boolean = false
    ) :
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order, five strings and then an int; createFromParcel
         * reads them back by position, so both sides must keep the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(storyId)
            parcel.writeString(id)
            parcel.writeString(videoUrl)
            parcel.writeString(imageUrl)
            parcel.writeString(url)
            // Parcel has no boolean write here, so clickMode is stored as 1 or 0 and read back as
            // readInt() != 0.
            parcel.writeInt(if (clickMode) 1 else 0)
        }

        companion object CREATOR :
            Parcelable.Creator<StoryVideoFragmentArgs> {
            override fun createFromParcel(parcel: Parcel): StoryVideoFragmentArgs {
                return StoryVideoFragmentArgs(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StoryVideoFragmentArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * These views resolve through bindFragment from the fragment's view, so they are only usable
     * between onViewCreated and onDestroyView.
     */
    private val exoView: ExoWrapperView by bindFragment(R.id.videoView)

    val closeView: View by bindFragment(R.id.closeView)

    val muteView: ImageView by bindFragment(R.id.muteView)
    val stepButton: View by bindFragment(R.id.stepButton)
    private val stepArrowView: LottieAnimationView by bindFragment(R.id.stepArrowView)

    private val progressBar: ProgressBar by bindFragment(R.id.videoProgress)

    // Shared with the activity, keyed by the story id when there is one
    private val storyMainViewModel: StoryMainViewModel by lazyActivityViewModel(
        { StoryMainViewModel.Factory(args.storyId) },
        { args.storyId }
    )

    /**
     * No-op hook that the player's scale-gesture listener calls with the scale state.
     */
    private fun onPlayerScale(isFull: Boolean) {}
    fun onExoViewAttached(exoWrapperView: ExoWrapperView?) {}

    /**
     * Starts the player hidden until it first buffers, and blocks user input on the player when
     * clickMode is set.
     */
    fun initExoView() {
        exoView.visibility = View.GONE
        exoView.setShowControl(true)
        exoView.setUserInputEnabled(!args.clickMode)
        // On each progress update, the pair of this page's id and position goes to lastPosition.
        exoView.setOnProgressUpdateListener { position, currentPosition, duration ->
            storyMainViewModel.lastPosition.Wwwwwwwwwwwwwwwwwwwwwwwww(args.id to position)
        }

        storyMainViewModel.downloadProgress.observe(viewLifecycleOwner, { pair ->
            val (key, value) = pair
            // A pair for another id is skipped only while the album's current story is this page's
            // story; in every other case its value still sets the volume.
            if (key != args.id && storyAlbumViewModel.currentStoryId.value == args.storyId)
                return@observe
            // A value of 100f becomes volume 0f, and any other value is passed through unchanged,
            // so 42f gives setVolume(42f).
            if (value == 100f) {
                storyVideoViewModel.setVolume(0f)
            } else {
                storyVideoViewModel.setVolume(value)
            }
        })
        exoView.playerView.isOpenScaling = false
        onExoViewAttached(exoView)
        exoView.setMute(RecipeRegistry.isMuted)
        exoView.setLoopMode(storyMainViewModel.loopMode)
        exoView.setOnPlayListener(object : ILCPlayer.OnPlayListener {
            override fun onReady(totalDuration: Long, position: Long) {

            }

            override fun onFirstStart() {

            }

            // Buffering is the first point where the player view becomes visible; onStart hides
            // the spinner again.
            override fun onBuffering() {
                exoView.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
            }

            override fun onStart() {
                progressBar.visibility = View.GONE
            }

            override fun onStartInSecond() {

            }

            override fun onPause(position: Long) {

            }

            override fun onFinish() {
                // Adds one to the stored UserRegistry counter each time playback finishes.
                UserRegistry.count += 1
            }

            override fun onFirstFinish() {

            }
        })
        exoView.playerView.setOnScaleGestureChangeListener { isScale ->
            onPlayerScale(isScale)
        }
        exoView.setCacheVideoUri(args.videoUrl)
        exoView.setControlVisibilityListener(object : ILCControlVisibilityListener {
            override fun onControlVisibilityChanged(visibility: Int, rootView: ViewGroup) {
                // While auto-playing for a user who is not logged in, control changes leave the
                // close button and the dismiss timer alone.
                if (storyMainViewModel.isAutoPlaying && !UserRegistry2.isLoggedIn) {
                    return
                }
                // The close button is shown only while the controls are hidden, so the two never
                // appear together.
                updateCloseViewVisibility(visibility == View.VISIBLE)
                exoView.setAutoDismissTime(3000)
            }
        })
        exoView.setOnSeekProcessListener {

        }
        with(exoView) {
            // Toggle the player controls when the user taps the player
            if (showControl) exoView.playerView.onClick {
                if (exoView.playerView.playerControlView?.isVisible == true) {
                    // The same auto-play and logged-out check skips only the tracking call; the
                    // controls still toggle.
                    if (!(storyMainViewModel.isAutoPlaying && !UserRegistry2.isLoggedIn))
                        TrackUtil.trackControl(false)
                    exoView.hidePlayerControlView()
                } else {
                    if (!(storyMainViewModel.isAutoPlaying && !UserRegistry2.isLoggedIn))
                        TrackUtil.trackControl(true)
                    exoView.showPlayerControlView()
                }
            }
        }
        // setPageVisible gets the inverse of the flag. When the flag is true, the controls
        // auto-dismiss after 3000 ms; when it is false, a play is tracked and -1 is passed
        // instead.
        exoView.setOnClickPlayViewInController {
            storyVideoViewModel.setPageVisible(!it)
            if (it)
                exoView.setAutoDismissTime(3000)
            else {
                TrackUtil.trackPlay()
                exoView.setAutoDismissTime(-1)
            }
        }
    }

    /**
     * Hands the video url and the volume from StoryVideoViewModel to exoView.fire.
     */
    private fun reportVideoPlay() {
        exoView.fire(args.videoUrl, storyVideoViewModel.volume)
    }

    /**
     * Stops and releases the player, hides it and the spinner, and sets the arrow animation back
     * to progress 0. It runs on deselection, on a false play signal and in onDestroyView.
     */
    private fun resetPlayer() {
        exoView.stop()
        exoView.release()
        exoView.visibility = View.GONE
        progressBar.visibility = View.GONE
        stepArrowView.Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
        stepArrowView.progress = 0f
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        super.onDarkModeChanged(isDark)
        // The background is made transparent after the base handling, whatever the value of
        // isDark.
        view?.setBackgroundColor(Color.TRANSPARENT)
    }


    private fun updateCloseViewVisibility(isControlVisible: Boolean) {
        closeView.visibility = if (isControlVisible) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call. A later call returns the same view, with its existing
        // state, without attaching it to the container.
        if (cachedView == null)
            cachedView =
                inflater.inflate(R.layout.fragment_story_video, container, false)
        return cachedView
    }

    override fun onDestroyView() {
        // Clears the arrow image, resets the player and removes its listeners before super, while
        // the bound views can still be reached.
        stepArrowView.setImageResource(0)
        resetPlayer()
        exoView.clearAllListener()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stopping the player here is matched by the conditional restart in onResume.
        exoView.stop()
    }

    override fun onResume() {
        super.onResume()
        // Restarts only when the view model reports paused and not muted; otherwise playback waits
        // for a selection or play signal.
        if (storyVideoViewModel.paused && !storyVideoViewModel.isMuted) {
            exoView.start()
        }
    }

    /**
     * These delegates are lazy, so declaring them after the code that uses them is fine; each
     * resolves on first access.
     */
    private val storyAlbumViewModel: StoryAlbumViewModel by lazyActivityViewModel()
    private val args: StoryVideoFragmentArgs by args()

    private val storyVideoViewModel: StoryVideoViewModel by lazyFragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (cachedView as ElasticDragDismissFrameLayout).setListener(object :
            ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            // A completed drag closes the whole activity, not just this page.
            override fun onDragDismissed(dragTo: Boolean) {
                activity?.finish()
            }

            override fun onDragProgress(progress: Float, offset: Float, x: Float, y: Float) {
                super.onDragProgress(progress, offset, x, y)
                // The fade follows drag distance: an offset of 480 on a 1920-pixel screen gives 1
                // - 0.25 = 0.75.
                storyAlbumViewModel.alpha.Wwwwwwwwwwwwwwwwwwwwwww(1f - offset * 1f / AppUtils.screenHeight)
            }
        })
        // When the device reports a status bar height, half of it is added to the top margin, and
        // a 24 dp end margin is set. For example, a height of 48 gives a top margin of
        // getStatusBarHeight() + 20 dp + 24.
        val halfBarHeight = AppUtils.getDeviceStatusBarHeight() / 2
        if (halfBarHeight > 0) {
            setMargin(
                closeView, 0, getStatusBarHeight() + DimensionUtil.dp(20) +
                        halfBarHeight,
                DimensionUtil.dp(24), 0
            )
        } else {
            setMargin(
                closeView,
                0,
                getStatusBarHeight() + DimensionUtil.dp(20),
                0,
                0
            )
        }
        // True fires playback for this page and false resets it, but only for pairs whose key is
        // this page's id.
        storyMainViewModel.playProgress.observe(viewLifecycleOwner, { pair ->
            val (key, value) = pair
            if (key != args.id)
                return@observe
            if (value) {
                reportVideoPlay()
            } else {
                resetPlayer()
            }
        })
        storyMainViewModel.imageProgress.observe(viewLifecycleOwner, { pair ->
            val (key, value) = pair
            if (key != args.id)
                return@observe
            // Image progress is only logged; it does not change any state.
            LCLogger.log("StoryVideoFragment", "liveInitProgress--> $key, $value")
        })
        storyMainViewModel.selectedItem.observe(viewLifecycleOwner, { selectedItem ->
            val (_: Int, subjectId: String) = selectedItem
            storyVideoViewModel.setSelected(args.id == subjectId)
            if (args.id == subjectId) {
                updateMuteState()
                reportVideoPlay()
                updateStepArrow()
            } else {
                resetPlayer()
            }
        })
        progressBar.indeterminateDrawable.setIndeterminateColor(Color.LTGRAY)
        closeView.onClick {
            activity?.onBackPressed()
        }
        updateMuteState()

        muteView.onClick {
            // The mute flag is stored in RecipeRegistry, so the toggle carries over to other pages
            // and later sessions; updateMuteState then updates the icon and the player.
            RecipeRegistry.isMuted = !RecipeRegistry.isMuted
            updateMuteState()
        }

        // Runs last, once the observers and clicks are in place.
        initExoView()
    }

    private fun updateMuteState() {
        if (RecipeRegistry.isMuted) {
            muteView.setImageResource(R.drawable.ic_mute)
        } else {
            muteView.setImageResource(R.drawable.ic_volume)
        }
        exoView.setMute(RecipeRegistry.isMuted)
    }

    /**
     * With a null or empty url the step button is hidden and nothing else runs.
     */
    private fun updateStepArrow() {
        stepButton.visibility = if (args.url.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (args.url.isNullOrEmpty()) return
        stepArrowView.apply {
            // The animation is reloaded and rewound on each selection so it starts from the
            // beginning.
            Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
            setAnimation("video_arrow_up.json")
            progress = 0f
        }
        // After a 2000 ms delay on mainHandler, the arrow's own method is called.
        mainHandler.postDelayed({
            stepArrowView.Wwwwwwwwwwwwwwwwwwww()
        }, 2000)
        // The click handler is set again on each selection and opens the url in WebViewActivity.
        stepButton.onClick {
            startActivity(
                WebViewActivity.newInstance(
                    requireContext(),
                    args.url
                )
            )
        }
    }

    companion object {
        /**
         * Attaches the arguments through withArgs, which the args() delegate reads back later.
         */
        fun newInstance(
            args: StoryVideoFragmentArgs
        ) = StoryVideoFragment().apply {
            withArgs(args)
        }
    }
}
