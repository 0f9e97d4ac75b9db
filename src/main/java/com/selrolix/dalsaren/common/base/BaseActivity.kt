/*
 * Base activity that picks the light or dark theme before its views are made. It also detects a
 * transformation-layout entrance, registers a transition observer and reads one argument from its
 * Intent. onCreate sets isTranfromAnim and the theme before super.onCreate, then registers the
 * lazily built observer, so the observer sees the final flag. Status and navigation bar colours
 * are applied in onStart and again after a configuration change. Activity results are also passed
 * to the Umeng share API.
 */
package com.selrolix.dalsaren.common.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.skydoves.transformationlayout.TransformationLayout
import com.skydoves.transformationlayout.onTransformationEndContainer
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ui.BasicActivity
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.infrastructure.TransitionCallBack
import com.selrolix.dalsaren.util.ActivityLifecycle
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.cancel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class BaseActivity(@LayoutRes layoutId: Int = 0) : BasicActivity(layoutId) {

    companion object {
        private const val KEYBOARD_HEIGHT_EST = 200
        const val TAG_SNACKBAR = "lc_fragment_tag_snackbar"
        /**
         * Key that actArgs reads, trying the Parcelable extra first and then the Serializable one.
         */
        const val LC_BASEACTIVITY_ARGS = "lc_baseactivity_args"
        private const val TAG = "BaseActivity"
    }

    /**
     * Mode is 1 without a transformation entrance and 0 with one. The value is fixed at first
     * access, which must come after onCreate has set isTranfromAnim.
     */
    open val transitionAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(this, if (!isTranfromAnim) 1 else 0)
    }

    /**
     * Always built with mode 0, whatever isTranfromAnim is.
     */
    val emptyAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(this, 0)
    }

    val viewContent: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(android.R.id.content)
    }

    var isTranfromAnim = false

    open fun initTransitionAnim() {
        lifecycle.addObserver(transitionAnimObserver)
    }

    // 获取Intent的参数
    fun <V> actArgs():
            ReadOnlyProperty<Activity, V> =
        object : ReadOnlyProperty<Activity, V> {
            // Only a non-null argument is cached, so a missing one is looked up again on every
            // read.
            private var cached_args: V? = null
            override fun getValue(thisRef: Activity, property: KProperty<*>): V {
                if (cached_args == null) {
                    // The cast is unchecked, so a value of the wrong type fails only where the
                    // caller uses it.
                    cached_args =
                        (if (thisRef.intent != null) (thisRef.intent.getParcelableExtra<Parcelable>(
                            LC_BASEACTIVITY_ARGS
                        ) ?: (thisRef.intent.getSerializableExtra(
                            LC_BASEACTIVITY_ARGS
                        ))) else throw IllegalArgumentException("There are no Activity intent!")) as V?
                }
                if (cached_args == null) {
                    throw IllegalArgumentException("Activity argument not found at key LC_BASEACTIVITY_ARGS!")
                }
                return cached_args!!
            }
        }

    open val activityRootView: View by lazy(LazyThreadSafetyMode.NONE) {
        // Falls back to the window's decor view when the layout has no decorgroup view.
        findViewById<View>(R.id.decorgroup) ?: window.decorView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // isTranfromAnim becomes true only if this call does not throw.
            onTransformationEndContainer(
                intent.getParcelableExtra<TransformationLayout.Params>("com.skydoves.transformationlayout")
            )
            isTranfromAnim = true
        } catch (e: Exception) {
            isTranfromAnim = false
        }
        // setTheme must run before super.onCreate to affect the views. The lifecycle is not
        // CREATED yet here, so the bar colours are left to onStart.
        handleUiMode()
        super.onCreate(savedInstanceState)

        setExitSharedElementCallback(TransitionCallBack())
        initTransitionAnim()
    }

    var followDarkStatusBarChange = true

    /**
     * Light status bar icons are used only in light mode. Both bars take the primary colour of the
     * chosen palette.
     */
    open fun onDarkModeChanged(dark: Boolean) {
        if (followDarkStatusBarChange) {
            val colors = LcTheme.getColors(dark)
            setLightStatusBar(
                window,
                !dark
            )
            window.navigationBarColor = colors.primary
            window.statusBarColor = colors.primary
        }
    }

    open fun handleUiMode() {
        if (isDestroyed) return
        val forceDark = DarkModelUtil.isDarkMode
        // dark theme : light theme
        setTheme(if (forceDark) R.style.DarkModeAppTheme else R.style.AppTheme)
        setStatusBarTransparent(window, false)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            onDarkModeChanged(forceDark)
        }
    }

    override fun onStart() {
        super.onStart()
        onDarkModeChanged(DarkModelUtil.isDarkMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change on the return to the foreground is ignored unless DevRegistry is
        // enabled.
        if (ActivityLifecycle.getInstance().isReBackForeground() && !DevRegistry.isEnabled()) {
            return
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            handleUiMode()
    }

    override fun onDestroy() {
        // Coroutines in lifecycleScope are cancelled before the base onDestroy runs.
        lifecycleScope.coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * 显示DialogFragment
     */
    fun DialogFragment.showSafely() {
        // Showing after state is saved would make the fragment commit throw, so the dialog is
        // skipped instead. It is shown with an empty tag.
        if (!supportFragmentManager.isStateSaved) {
            show(supportFragmentManager, "")
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LCLogger.logDebug(TAG, "keyCode = $keyCode event=${event?.action}")
        return super.onKeyUp(keyCode, event)
    }

}
