/*
 * Shows a full-screen video page for a recipe. The intent builders attach VideoArgs, which the
 * args property reads back. On first creation, onCreate styles the window, stops the shared player
 * and commits a PageVideoFragment that carries the same args; if the activity is rebuilt from
 * saved state, it finishes instead. Event bus subscriptions tie close events to FloatingManager
 * and collect events to videoUseCase. On destroy, it releases the share API and drops this
 * window's decor view from a map cached by TransitionManager.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.ArrayMap
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical.PageVideoFragment
import com.selrolix.dalsaren.ui.video.config.VideoConfig
import com.selrolix.dalsaren.ui.video.usecase.DebugVideoUseCase
import com.selrolix.dalsaren.ui.video.usecase.VideoItemAllUseCase
import com.selrolix.dalsaren.util.FloatingManager
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import java.lang.ref.WeakReference
import unnamed.ActivityBindingProperty
import unnamed.ActivityVideoBinding
import unnamed.AppColors
import unnamed.FragmentArgsSetter
import unnamed.ImmersiveUtil
import unnamed.IncludeVideoBarBinding
import unnamed.PlayerManager
import unnamed.StatusBarUtil
import unnamed.ViewFinder
import unnamed.ViewUtil
import unnamed.VideoCloseEvent
import unnamed.VideoCollectEvent
import unnamed.VideoUseCase
import unnamed.WindowUtil

class RecipeVideoActivity: BaseActivity(R.layout.activity_video) {

    /**
     * Both builders attach VideoArgs through argument; createIntentForRecipe fills VideoArgs with
     * only a recipe id.
     */
    companion object IntentBuilder {
        fun createIntentForRecipe(context: Context, recipeId: String): Intent {
            val args = VideoArgs(recipeId)
            return Intent(context, RecipeVideoActivity::class.java).argument(args)
        }

        fun createIntent(context: Context, args: VideoArgs): Intent =
            Intent(context, RecipeVideoActivity::class.java).argument(args)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is styled before super.onCreate: transparent status and navigation bars with
        // light status icons, and the screen kept on while the page is open.
        StatusBarUtil.setTransparent(this)
        WindowUtil.setLightStatusBar(window, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.navigationBarColor = AppColors.TRANSPARENT
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so it closes at once and
        // returns before any fragment, observer or use case is set up.
        if (savedInstanceState != null) {
            finish()
            return
        }
        VideoConfig.init(this, false)
        ViewUtil.setup(bing.container)
        // Any playback held by the shared PlayerManager instance is stopped; nothing happens if
        // there is no instance.
        PlayerManager.instance?.stop()
        //加载fragment布局
        supportFragmentManager.beginTransaction().apply {
            // commitNow attaches the fragment synchronously, so it already exists before the
            // observers below are registered.
            replace(R.id.fragment_container, PageVideoFragment().apply {
                FragmentArgsSetter.setArgs(this, args)
            })
        }.commitNow()
        // This first access creates videoUseCase and binds it to this activity's lifecycle.
        lifecycle.addObserver(videoUseCase)
        val bus = EventBus.instance
        // observe(this) limits both subscriptions to this activity's lifecycle.
        bus.with(VideoCloseEvent::class.java).observe(this) {
            FloatingManager.update(this)
        }
        bus.with(VideoCollectEvent::class.java).observe(this) {
            // Each collect event is handed on with the include bar's host, list and empty views.
            videoUseCase.observerAddChecked(
                lifecycleScope,
                bing.include.hostView,
                bing.include.listView,
                bing.include.emptyView,
                it
            )
        }
    }

    // 从 Intent 中读取页面参数，读取后缓存
    val args: VideoArgs by object : ReadOnlyProperty<Activity, VideoArgs> {
        private var value: VideoArgs? = null

        // The result is cached only once a value is found; if the extra is missing, every access
        // reads the intent again and throws.
        override fun getValue(thisRef: Activity, property: KProperty<*>): VideoArgs {
            if (value == null) {
                val intent = thisRef.intent ?: throw IllegalArgumentException("There are no Activity intent!")
                // The same key is tried first as a Parcelable and then as a Serializable; a value
                // of any other type fails the VideoArgs cast.
                val parcelableExtra: Parcelable? = intent.getParcelableExtra("lc_baseactivity_args")
                value = if (parcelableExtra != null) {
                    parcelableExtra as VideoArgs
                } else {
                    intent.getSerializableExtra("lc_baseactivity_args") as VideoArgs?
                }
            }
            return value ?: throw IllegalArgumentException("Activity argument not found at key LC_BASEACTIVITY_ARGS!")
        }
    }

    /**
     * missingId records the first required view that is absent, so the exception names it; for
     * example, with fragment_container present but include absent, the message names include. The
     * root FrameLayout serves as both the binding root and its container.
     */
    private val bing: ActivityVideoBinding by ActivityBindingProperty { activity: ComponentActivity ->
        val view = ViewFinder.findRoot(activity)
        var missingId = R.id.fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container) != null) {
            val layout = view as FrameLayout
            val includeView = ViewBindings.findChildViewById<View>(view, R.id.include)
            if (includeView != null) {
                return@ActivityBindingProperty ActivityVideoBinding(layout, layout, IncludeVideoBarBinding.bind(includeView))
            }
            missingId = R.id.include
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private val useCase: Lazy<VideoUseCase> = lazy(LazyThreadSafetyMode.NONE) {
        DebugVideoUseCase::class.java.newInstance() as VideoUseCase
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be touched from one thread; here
     * the first touch is in onCreate.
     */
    private val videoUseCase: VideoItemAllUseCase by lazy(LazyThreadSafetyMode.NONE) {
        VideoItemAllUseCase()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called only for configuration changes this activity handles itself, so VideoConfig stays
        // in step without a restart.
        VideoConfig.refresh(this)
    }

    override fun initViews() {

    }

    override val transitionObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        // The transition type from args is used only while animFinished is false; otherwise 0 is
        // passed.
        TransitionAnimObserver(this, if (!animFinished) args.transitionType else 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        // 移除 TransitionManager 中缓存的 decorView
        try {
            // Reads a private static ThreadLocal field of TransitionManager by reflection and
            // expects it to hold a WeakReference to an ArrayMap. Removing this window's decorView
            // from that map stops the cache from keeping the destroyed window. Any reflection or
            // cast failure falls through to the empty catch.
            val field = TransitionManager::class.java.getDeclaredField("d")
            field.isAccessible = true
            val transitionManager = field.get(TransitionManager::class.java) as ThreadLocal<*>
            if (transitionManager.get() != null) {
                // The weak reference may already be cleared, which gives a null map, and the
                // removal is then skipped.
                val arrayMap = (transitionManager.get() as WeakReference<*>?)!!.get() as ArrayMap<*, *>?
                if (arrayMap != null) {
                    val decorView = window.decorView
                    if (arrayMap.containsKey(decorView)) {
                        (arrayMap as MutableMap<Any?, Any?>).remove(decorView)
                    }
                }
            }
        } catch (t: Throwable) {
            // ignore
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Immersive mode is applied in onPostCreate, after onCreate has finished building the
        // views.
        ImmersiveUtil.applyTo(this)
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }
}
