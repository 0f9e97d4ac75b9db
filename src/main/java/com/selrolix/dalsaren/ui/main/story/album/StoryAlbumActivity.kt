/*
 * Hosts the story album navigation graph in a transparent window that keeps the screen on. A black
 * shadow view behind the content takes its alpha from the view model. Both intent builders post
 * the full args to the event bus and put a copy with an empty list into the intent. The nav graph
 * gets those intent args as a bundle. An instance recreated with saved state finishes at once
 * instead of rebuilding.
 */
package com.selrolix.dalsaren.ui.main.story.album

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.BaseNavHostActivity
import com.selrolix.dalsaren.common.toBundle
import com.draberia.dalsaren.common.core.bindActivity
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setTranslucentStatusBar
import com.selrolix.dalsaren.ui.base.TransitionAnimObserver
import com.selrolix.dalsaren.ui.main.story.StoryMainArgs
import kotlinx.android.parcel.Parcelize

class StoryAlbumActivity(private val navGraphId: Int = R.navigation.nav_story_album): BaseNavHostActivity() {

    @Parcelize
    data class StoryAlbumActivityArgs(
        val list: List<StoryMainArgs>,
        val initStory: StoryMainArgs,
        val from: String
    ): Parcelable

    override fun getNavGraphId(): Int {
        return navGraphId
    }

    companion object {

        // The full args go through the event bus; the intent carries them with an empty list.
        fun createIntent(context: Context, args: StoryAlbumActivityArgs): Intent {
            EventBus.get().post(args)
            return Intent(context, StoryAlbumActivity::class.java).also {
                AOSPUtils.putArgs(it, args.copy(list = listOf()))
            }
        }

        fun createIntentFromStory(context: Context, args: StoryMainArgs, from: String): Intent {
            // A single story becomes a one-item list, and that same story is also the initial
            // story.
            val albumArgs = StoryAlbumActivityArgs(listOf(args), args, from)
            EventBus.get().post(albumArgs)
            return Intent(context, StoryAlbumActivity::class.java).also {
                AOSPUtils.putArgs(it, albumArgs.copy(list = listOf()))
            }
        }

    }

    private val shadowView by bindActivity<View>(R.id.shadow)

    /**
     * These args, read lazily, are what getNavArgs turns into the nav graph's bundle.
     */
    private val argg by actArgs<StoryAlbumActivityArgs>()
    /**
     * Resolved lazily from this activity's own view model store with the default factory.
     */
    private val viewModel by LifecycleAwareLazy<StoryAlbumViewModel>(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(StoryAlbumViewModel::class.java)
    }

    override fun getNavArgs(): Bundle {
        return argg.toBundle()
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(TransitionAnimObserver(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        followDarkStatusBarChange = false
        // With saved state the activity closes instead of restoring, and the early return skips
        // the window setup and the alpha observer.
        if (savedInstanceState != null) {
            finish()
            return
        }

        window.apply {
            setTranslucentStatusBar(this, true)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLightStatusBar(this, false)
            // Keeps the display awake for as long as this window is shown.
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        shadowView.setBackgroundColor(Color.BLACK)

        // Each alpha value the view model posts is applied to the shadow while this activity's
        // lifecycle is active.
        viewModel.alphaLiveData.observe(this, Observer { shadowView.alpha = it })
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Reapplies the translucent status bar with dark-mode icons off after a theme change, and
        // also sets its colour to the action bar library's primary colour.
        window.apply {
            setTranslucentStatusBar(this, true)
            statusBarColor = ContextCompat.getColor(this@StoryAlbumActivity, com.selrolix.lcactionbar.R.color.colorPrimary)
            setLightStatusBar(this, false)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
