/*
 * Provides a base activity that applies the light or dark base theme before the framework's
 * onCreate and keeps system bar colors and LcTheme's dark flag in sync on start and on
 * configuration changes. onCreate first records whether shared-element transformation params
 * arrived with the intent. That flag then picks the mode of transitionAnimObserver when
 * initTransitionAnim registers it. Subclasses hook in through onAfterCreate, handleUiMode,
 * initTransitionAnim and onDarkModeChanged. baseActivityUseCase is added as a lifecycle observer
 * last in onCreate.
 */
package com.selrolix.dalsaren.common.base

import androidx.core.app.ActivityCompat
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.skydoves.transformationlayout.TransformationLayout
import com.skydoves.transformationlayout.onTransformationEndContainer
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ui.listener.IReentryResume
import com.draberia.dalsaren.common.ui.listener.IResumeUseCase
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.ProvideLcColors
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.infrastructure.TransitionCallBack
import com.selrolix.dalsaren.util.ActivityLifecycle
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.cancel

/**
 * Activity base class with unified lifecycle, dark-mode and theme handling.
 */
abstract class BaseComposeActivity @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0,
) : ComponentActivity(contentLayoutId), IReentryResume {

    open val transitionAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        // Evaluated on first access; when that is initTransitionAnim in onCreate, the flag is
        // already set, so the mode is 0 when transformation params were applied and 1 otherwise.
        TransitionAnimObserver(this, if (!isTranfromAnim()) 1 else 0)
    }

    private val fallbackTransitionAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(this, 0)
    }

    open fun onAfterCreate() {}

    /**
     * Stays false until onCreate's check succeeds; read through isTranfromAnim.
     */
    private var hasTransformParams = false
    val baseActivityUseCase: IResumeUseCase by lazy(LazyThreadSafetyMode.NONE) {
        IResumeUseCase(this)
    }

    protected val contentView: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(android.R.id.content) }
    protected val activityRootView: View by lazy(LazyThreadSafetyMode.NONE) {
        // Falls back to the decor view when the layout has no activityRoot view.
        findViewById<View>(R.id.activityRoot) ?: window.decorView
    }

    /**
     * When false, onDarkModeChanged leaves the bar colors untouched but still updates LcTheme's
     * dark mode.
     */
    protected var systemBarsEnabled: Boolean = true

    /** Sets the compose content wrapped in the app theme. */
    fun lcContentTheme(content: @Composable () -> Unit) {
        setContent { ProvideLcColors(colors = LcTheme.composeColors, content = content) }
    }

    override fun firstResume() {
        super.firstResume()
    }

    fun isTranfromAnim(): Boolean = hasTransformParams

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also forwarded to UMShareAPI, so subclasses need not forward it
        // themselves.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-theming is skipped while the app is returning to the foreground, unless dev settings
        // are enabled.
        if (ActivityLifecycle.getInstance().isReBackForeground && !DevRegistry.isDevSettingsEnabled()) {
            return
        }
        // Before STARTED nothing is applied here; onStart reapplies the colors instead.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception from reading or applying the params leaves the flag false.
        hasTransformParams = try {
            onTransformationEndContainer(
                intent.getParcelableExtra<TransformationLayout.Params>("com.skydoves.transformationlayout")
            )
            true
        } catch (e: Exception) {
            false
        }
        // Runs before super.onCreate so setTheme takes effect before views inflate; the lifecycle
        // is not yet CREATED here, so bar colors wait for onStart.
        handleUiMode()
        super.onCreate(savedInstanceState)
        ActivityCompat.setExitSharedElementCallback(this, TransitionCallBack())
        initTransitionAnim()
        onAfterCreate()
        // Registered last, after subclass setup in onAfterCreate has run.
        lifecycle.addObserver(baseActivityUseCase)
    }

    open fun handleUiMode() {
        // Guards against a configuration change arriving after the activity is destroyed.
        if (isDestroyed) return
        val isDarkModel = DarkModelUtil.isDarkMode
        setTheme(if (isDarkModel) R.style.MyDayNightBaseTheme else R.style.MyLightBaseTheme)
        setStatusBarTransparent(window, false)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            onDarkModeChanged(isDarkModel)
        }
    }

    open fun initTransitionAnim() {
        lifecycle.addObserver(transitionAnimObserver)
    }

    /**
     * Applies the system bar colors (when enabled) and updates the theme's dark mode.
     */
    open fun onDarkModeChanged(isDarkModel: Boolean) {
        if (systemBarsEnabled) {
            val c = LcTheme.getColors(isDarkModel)
            setLightStatusBar(window, !isDarkModel)
            window.navigationBarColor = c.primary
            window.statusBarColor = c.primary
        }
        LcTheme.setDarkMode(isDarkModel)
    }

    override fun onDestroy() {
        // Cancels coroutines launched in lifecycleScope before the framework's teardown runs.
        lifecycleScope.coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LCLogger.logDebug(
            "BaseActivity", "keyCode = $keyCode " + "event=${event?.action}"
        )
        return super.onKeyUp(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so a mode change made while stopped still appears on return.
        onDarkModeChanged(DarkModelUtil.isDarkMode)
    }

    override fun retryResume() {
        super<IReentryResume>.retryResume()
    }

    companion object
}
