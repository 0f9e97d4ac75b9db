/*
 * Base activity that picks the light or dark theme before its layout is built, restyles the status
 * and navigation bars when dark mode changes, and attaches a transition-animation observer to its
 * lifecycle. onCreate first tries to finish a shared-element transformation from the intent and
 * records the outcome in isTranfromAnim. It then applies the theme before super.onCreate, and only
 * afterwards adds the observer, whose mode depends on that flag. Configuration changes and onStart
 * both lead into onDarkModeChanged, which subclasses may override or switch off with
 * followDarkStatusBarChange. It also forwards activity results to UMShareAPI and offers a caching
 * delegate for the intent argument.
 */
package com.selrolix.dalsaren.base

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
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.usecase.DebugUseCase
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.ui.base.TransitionAnimObserver
import com.selrolix.dalsaren.ui.infrastructure.TransitionCallBack
import com.selrolix.dalsaren.util.ActivityLifecycle
import com.selrolix.dalsaren.util.LCLogger
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.cancel

abstract class BaseActivity(@LayoutRes layoutId: Int = 0) : BasicActivity(layoutId) {

    /**
     * When false, onDarkModeChanged leaves the status and navigation bars untouched.
     */
    var followDarkStatusBarChange: Boolean = true
    /**
     * Must be set before transitionAnimObserver is first read, because its lazy initializer reads
     * this flag only once; onCreate sets it before initTransitionAnim.
     */
    var isTranfromAnim: Boolean = false
    private val debugUseCase: DebugUseCase by lazy(LazyThreadSafetyMode.NONE) {
        DebugUseCase()
    }
    open val transitionAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        // Mode 1 when no transformation transition was found, 0 when one was; the choice is frozen
        // at first access.
        TransitionAnimObserver(this, if (!isTranfromAnim) 1 else 0)
    }
    val emptyAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(this, 0)
    }
    val viewContent: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(android.R.id.content)
    }

    // Falls back to the decor view when the layout has no root view with this id
    open val activityRootView: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.activityRoot) ?: window.decorView
    }

    /**
     * Does nothing on a destroyed activity.
     */
    open fun handleUiMode() {
        if (isDestroyed)
            return

        var night = DarkModelUtil.isDarkMode()
        setTheme(if (night) R.style.Theme_DalsaRen_NoActionBar_Dark else R.style.Theme_DalsaRen_NoActionBar)
        setLightStatusBar(window, false)
        // When called from onCreate the lifecycle is still INITIALIZED, so the bar colouring is
        // skipped here and done later by onStart.
        if (lifecycle.currentState >= Lifecycle.State.CREATED)
            onDarkModeChanged(night)
    }

    open fun initTransitionAnim() {
        lifecycle.addObserver(transitionAnimObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While returning to the foreground, a system uiMode change is ignored unless the user
        // setting is to follow the system.
        if (ActivityLifecycle.instance.isReBackForeground() &&
            com.selrolix.dalsaren.common.CommonRegistry.getDarkModeSetting() != "dark_mode_force_follow_system")
            return
        // Before onStart the theme is left alone, since onStart already applies dark mode.
        if (lifecycle.currentState >= Lifecycle.State.STARTED)
            handleUiMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception from the transformation call, such as missing params in the intent, marks
        // the activity as not transformed.
        isTranfromAnim = try {
            onTransformationEndContainer(
                intent.getParcelableExtra<TransformationLayout.Params>("com.skydoves.transformationlayout")
            )
            true
        } catch (e: Exception) {
            false
        }
        // setTheme only affects views inflated afterwards, so it must run before super.onCreate
        // inflates the layout.
        handleUiMode()
        super.onCreate(savedInstanceState)
        this.setExitSharedElementCallback(TransitionCallBack())
        initTransitionAnim()
    }

    override fun onDestroy() {
        // Cancels this activity's coroutines before the base class tears down.
        lifecycleScope.coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LCLogger.debug(TAG, "keyCode = $keyCode event=${event?.action}")
        return super.onKeyUp(keyCode, event)
    }

    open fun onDarkModeChanged(newState: Boolean) {
        if (followDarkStatusBarChange) {
            val colorsFor = LcTheme.getColors(newState)
            setLightStatusBar(window, !newState)
            window.setNavigationBarColor(colorsFor.primary)
            window.setStatusBarColor(colorsFor.primary)
        }
    }

    override fun onStart() {
        super.onStart()
        val nightMode = DarkModelUtil.isDarkMode()
        this.onDarkModeChanged(nightMode)
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : Any?> actArgs(): ReadOnlyProperty<Activity, V> {
        return object : ReadOnlyProperty<Activity, V> {
            private var cachedArg: Any? = null
            override fun getValue(thisRef: Activity, property: KProperty<*>): V {
                // A null result is not cached, so a missing extra is looked up again on every
                // access and throws each time.
                if (cachedArg == null) {
                    val intent = thisRef.intent
                        ?: throw IllegalArgumentException("There are no Activity intent!")
                    cachedArg = intent.getParcelableExtra<Parcelable>(LC_BASEACTIVITY_ARGS)
                        ?: intent.getSerializableExtra(LC_BASEACTIVITY_ARGS)
                }
                // V is erased, so this cast never checks the real type; a mismatch shows up only
                // where the value is used.
                return (cachedArg as? V)
                    ?: throw IllegalArgumentException("Activity argument not found at key LC_BASEACTIVITY_ARGS!")
            }
        }
    }

    val loggedIn: Boolean
        get() = com.selrolix.dalsaren.config.LCConstants.isLoggedIn()

    /**
     * When the fragment manager has already saved its state, the dialog is silently not shown.
     */
    fun DialogFragment.showSafely() {
        if (!supportFragmentManager.isStateSaved) {
            show(supportFragmentManager, "")
        }
    }

    companion object {
        /**
         * Callers must store the argument under this key for actArgs to find it.
         */
        const val LC_BASEACTIVITY_ARGS: String = "lc_baseactivity_args"

        const val TAG_SNACKBAR = "lc_fragment_tag_snackbar"

        /**
         * 系统键盘的估计高度^_^
         */
        private val KEYBOARD_HEIGHT_EST: Int = 200
        private val TAG: String = "BaseActivity"
    }


}
