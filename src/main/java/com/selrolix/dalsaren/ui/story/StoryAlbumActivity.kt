/*
 * Hosts a full-screen story video screen driven by StoryAlbumActivityArgs. newIntent posts the
 * full args on a LiveEventBus key and puts a copy with an empty list into the intent. onCreate
 * configures the window and finishes on any restore from saved state. It then wires
 * videoItemUseCase to the lifecycle and to ObserverAddEvent using views from the checked binding.
 * onNewIntent passes a new initial story id to the attached StoryVideoFragment's view model.
 */
package com.selrolix.dalsaren.ui.story

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.story.album.StoryVideoFragment
import com.selrolix.dalsaren.ui.video.config.VideoConfig
import com.selrolix.dalsaren.ui.video.usecase.DebugVideoUseCase
import com.selrolix.dalsaren.ui.video.usecase.VideoItemAllUseCase
import com.selrolix.dalsaren.util.FloatingManager
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import unnamed.ActivityHelper
import unnamed.ActivityStoryVideoBinding
import unnamed.AppColors
import unnamed.AppStateManager
import unnamed.FloatingEvent
import unnamed.LayoutHelper
import unnamed.ObserverAddEvent
import unnamed.RomUtils
import unnamed.VideoUseCase
import unnamed.VideoViewAllBinding
import unnamed.ViewBindingProperty
import unnamed.ViewUtils
import unnamed.WindowHelper

/**
 * Full screen video player
 */
class StoryAlbumActivity : BaseActivity(
    layoutId = R.layout.activity_story_video
) {
    // Binds the content view; throws when a required child view is missing
    private val bing: ActivityStoryVideoBinding by ViewBindingProperty { activity: ComponentActivity ->
        val view = ViewUtils.getContentView(activity)
        // Starts as the container id, so the error below names whichever required view was found
        // missing first.
        var missingId = R.id.story_fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.story_fragment_container) != null) {
            val layout = view as FrameLayout
            val videoViewAll = ViewBindings.findChildViewById<View>(view, R.id.video_view_all)
            if (videoViewAll != null) {
                // Both layout arguments are the same FrameLayout root; the nested views come from
                // binding video_view_all.
                return@ViewBindingProperty ActivityStoryVideoBinding(
                    layout,
                    layout,
                    VideoViewAllBinding.bind(videoViewAll)
                )
            }
            missingId = R.id.video_view_all
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached when either child is absent: for example, a present container but a missing
        // video_view_all puts that id's resource name in the message.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun initView() {
    }

    override fun setLoading(isLoading: Boolean) {
    }

    private val debugUseCase by lazy(LazyThreadSafetyMode.NONE) {
        DebugVideoUseCase::class.java.newInstance() as VideoUseCase
    }
    private val videoItemUseCase by lazy(LazyThreadSafetyMode.NONE) {
        VideoItemAllUseCase()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        VideoConfig.updateFullScreenStatus(this)
    }

    @Parcelize
    data class StoryAlbumActivityArgs(
        val list: List<StoryMainArgs>,

        val initStory: StoryMainArgs,

        val from: String
    ) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.initActivity(this)
        WindowHelper.setImmersive(window, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.navigationBarColor = AppColors.NAVBAR_TEXT_BLACK
        // Immersion, keep-screen-on, navigation flags and bar colour are all applied before
        // super.onCreate runs.
        super.onCreate(savedInstanceState)
        // Any recreation with saved state finishes the activity instead of restoring it, so the
        // setup below runs only on a fresh start.
        if (savedInstanceState != null) {
            finish()
            return
        }
        // bing is first read here, after super.onCreate; its delegate throws if the required
        // children are not in the content view.
        LayoutHelper.applyWindowInsets(bing.rootLayout)
        VideoConfig.setFullScreenStatus(this, false)

        AppStateManager.instance?.toggleFloatingWindowSuspend()

        // 设置事件订阅
        lifecycle.addObserver(videoItemUseCase)
        EventBus.of<FloatingEvent>().observe(this) {
            FloatingManager.showFloating(this)
        }
        // Each ObserverAddEvent goes to the same use case registered as a lifecycle observer
        // above, along with the player container, controller and cover view from the included
        // layout.
        EventBus.of<ObserverAddEvent>().observe(this) {
            videoItemUseCase.observerAddChecked(
                scope = lifecycleScope,
                container = bing.videoViewAll.vMain,
                controller = bing.videoViewAll.controller,
                handleCoverView = bing.videoViewAll.ivCover,
                event = it
            )
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        RomUtils.setFullScreen(this)
    }

    override fun addTransitionObserver() {
        lifecycle.addObserver(TransitionAnimObserver(this, 0))
    }

    /**
     * Releases the share API for this activity before the base class tears down.
     */
    override fun onDestroy() {
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The args are accepted as either a Parcelable or a Serializable extra; a missing extra
        // ends the call, while an extra of another type throws on the cast.
        val args = (intent?.getParcelableExtra<Parcelable>("lc_baseactivity_args")
            ?: intent?.getSerializableExtra("lc_baseactivity_args")) as StoryAlbumActivityArgs? ?: return
        (AOSPUtils.getFragment(this, StoryVideoFragment::class.java) as? StoryVideoFragment)?.apply {
            // Only the initial story id is used, since the list arrives empty from newIntent;
            // nothing happens if no StoryVideoFragment is found.
            viewModel.onReShowStory(args.initStory.id)
        }

    }

    companion object {
        fun newIntent(
            context: Context,
            initStory: StoryMainArgs,
            debugTag: String
        ): Intent {
            // The list always holds just the initial story, and debugTag becomes the from field.
            val list = listOf(initStory)
            val storyListMainArgs = StoryAlbumActivityArgs(list, initStory, debugTag)
            LiveEventBus.get<StoryAlbumActivityArgs>("KEY_STORY_ALL_DATA")
                .post(storyListMainArgs)
            // The intent gets a copy with an empty list, so the story list reaches receivers only
            // through the bus post above.
            return AOSPUtils.argument(
                Intent(context, StoryAlbumActivity::class.java),
                storyListMainArgs.copy(list = emptyList())
            )
        }
    }


}
