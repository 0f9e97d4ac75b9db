/*
 * Hosts a navigation graph for a story album and forwards its arguments to the start destination.
 * Each factory posts the full StoryAlbumActivityArgs, list included, on the "KEY_STORY_ALL_DATA"
 * LiveEventBus channel, but puts only a copy with an emptied list into the Intent, so screens
 * needing the list must read it from the bus. Video screen size is rechecked on create, resume and
 * configuration change, and a change is announced to listeners. Text-to-speech is attached as a
 * lifecycle observer only on a fresh launch, and a recreated instance finishes at once.
 */
package com.selrolix.dalsaren.ui.story.album

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrolix.dalsaren.R
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseNavHostActivity
import com.selrolix.dalsaren.common.createMavericksArgs
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.OnChangePinEvent
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.refreshScreenSizeIfChanged
import com.selrolix.dalsaren.ui.video.usecase.DebugVideoUseCase
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.ui.video.usecase.TextToSpeechUseCase
import com.selrolix.dalsaren.ui.video.usecase.lazyTextToSpeechUseCase
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ktx.setPortraitOrientation
import kotlinx.parcelize.Parcelize

/**
 * layoutId defaults to the album navigation graph and is returned unchanged as the start
 * destination id.
 */
class StoryAlbumActivity(val layoutId: Int = R.navigation.story_album_graph) :
    BaseNavHostActivity(), ITextTpSpeech {

    val args: StoryAlbumActivityArgs by actArgs()

    /**
     * The view model comes from this activity's own viewModelStore, so it lives as long as the
     * activity does.
     */
    val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(StoryAlbumViewModel::class.java)
    }

    val ttsUseCase by lazyTextToSpeechUseCase()

    override val textToSpeech: TextToSpeechUseCase
        get() = ttsUseCase

    /**
     * Built by reflection on first access, which happens only when both dev checks in onCreate or
     * updateVideoConfig pass.
     */
    val debugVideoUseCase by lazy(LazyThreadSafetyMode.NONE) {
        DebugVideoUseCase::class.java.newInstance()
    }

    /**
     * Posts true on "KEY_CONTENT_VIDEO_UPDATE" only when refreshScreenSizeIfChanged reports a
     * change, so repeated resumes with the same size post nothing.
     */
    fun updateVideoConfig() {
        if (VideoScreenConfig.refreshScreenSizeIfChanged(this)) {
            LiveEventBus.get<Boolean>("KEY_CONTENT_VIDEO_UPDATE").post(true)
            // 处理debug面板位置
            if (DevRegistry.isDevEnabled() && LCConstants.isRoyalFinalFirDev()) {
                debugVideoUseCase.updateConfig(this)
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context, args: StoryAlbumActivityArgs
        ): Intent {
            // The bus gets the full args, while the Intent carries them with list set to
            // emptyList().
            LiveEventBus.get<StoryAlbumActivityArgs>("KEY_STORY_ALL_DATA").post(args)
            LCLogger.logDebug("album_tag", "Activity当前接收的日志------1111--$args")
            return AOSPUtils.argument(
                Intent(context, StoryAlbumActivity::class.java),
                args.copy(list = emptyList())
            )
        }

        fun createIntentFromStory(
            context: Context, args: StoryMainArgs, from: String
        ): Intent {
            // A single story becomes a one-item list and is also the initial story, so both fields
            // refer to the same StoryMainArgs.
            val list = listOf(args)
            val allArgs = StoryAlbumActivityArgs(list, args, from)
            LCLogger.logDebug("album_tag", "Activity当前接收的日志-----2222----$allArgs")
            LiveEventBus.get<StoryAlbumActivityArgs>("KEY_STORY_ALL_DATA").post(allArgs)
            return AOSPUtils.argument(
                Intent(context, StoryAlbumActivity::class.java),
                allArgs.copy(list = emptyList())
            )
        }
    }

    override fun getStartDestinationId(): Int = layoutId

    override fun getStartDestinationArgs(): Bundle = createMavericksArgs(args)

    override fun initTransitionAnim() {
        lifecycle.addObserver(TransitionAnimObserver(this, 0))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateVideoConfig()
    }

    /**
     * Left empty so this screen does not follow the base class's UI mode handling.
     */
    override fun handleUiMode() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation, theme and window flags are applied before super.onCreate, so they are
        // already set while the base class builds the UI.
        setPortraitOrientation()
        setTheme(R.style.DarkModeAppTheme)
        window.setStatusBarTransparent(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        VideoScreenConfig.refreshScreenSizeIfChanged(this)
        super.onCreate(savedInstanceState)
        followDarkStatusBarChange = false
        // A saved state means the system recreated the activity; it finishes instead of restoring,
        // so the TTS observer and debug panel are attached only on a first launch.
        if (savedInstanceState == null) {
            // 初始化TTS逻辑
            lifecycle.addObserver(ttsUseCase)

            if (LCConstants.isRoyalFinalFirDev() && DevRegistry.isDevEnabled()) {
                debugVideoUseCase.attach(this)
            }
            hideSoftInput()
        } else {
            // 恢复重建时直接退出
            finish()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        //监听悬浮球方法
        EventBus.get().createBus(OnChangePinEvent::class.java).subscribe(this) {
            FloatingManager.showFloating(this)
        }
    }

    override fun onResume() {
        super.onResume()
        updateVideoConfig()
    }

    override fun onStart() {
        super.onStart()
        window.navigationBarColor = lightColors.background
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share API instance obtained for this activity when it is destroyed.
        UMShareAPI.get(this).release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored, as is an extra under "lc_baseactivity_args" that is not
        // StoryAlbumActivityArgs; args built by the factories arrive here with an empty list.
        intent ?: return
        (intent.getParcelableExtra<Parcelable>("lc_baseactivity_args") as? StoryAlbumActivityArgs)?.let {
            viewModel.postInitStory(it)
        }
    }

    @Parcelize
    data class StoryAlbumActivityArgs(
        val list: List<StoryMainArgs>,// 列表的数据
        val initStory: StoryMainArgs,// 初始化的数据
        val from: String
    ) : Parcelable
}
