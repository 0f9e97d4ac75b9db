/*
 * Serves as the common base for screens. It applies the dark or light theme and bar colours,
 * forwards lifecycle and result callbacks to the analytics, push and share SDKs, and exposes a
 * MainScope whose coroutines are cancelled in onDestroy. onCreate must set isTranfromAnim before
 * initTransitionAnim first reads the lazy transitionAnimObserver. onPostCreate registers a
 * global-layout listener that infers keyboard visibility and attaches the floating pin view, and
 * onDestroy undoes both. A dark-mode event recreates the activity.
 */
package com.selrolix.dalsaren

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.skydoves.transformationlayout.TransformationLayout
import com.skydoves.transformationlayout.onTransformationEndContainer
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.umeng.socialize.UMShareAPI
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.selrolix.dalsaren.common.ui.LoadingHandler
import com.selrolix.dalsaren.common.util.BangScreenUtils
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.isFullScreen
import com.selrolix.dalsaren.common.util.navigationBarHeight
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.util.setNotchHeight
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.model.KeyboardEvent
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.ui.base.TransitionAnimObserver
import com.selrolix.dalsaren.ui.infrastructure.TransitionCallBack
import com.selrolix.dalsaren.util.ActivityLifecycle
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.FloatingPinViewManager
import com.selrolix.dalsaren.util.LCLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity(), LoadingHandler {
    companion object {
        const val TAG = "BaseActivity"
        const val TAG_SNACKBAR = "lc_fragment_tag_snackbar"
        const val LC_BASEACTIVITY_ARGS = "lc_baseactivity_args"

        /**
         * Keyboard threshold in dp; keyboardObserver converts it with dp2px before comparing it
         * with pixel heights.
         */
        const val KEYBOARD_HEIGHT_EST = 200
    }

    var isTranfromAnim = false
    /**
     * Subclasses override this to false to skip attaching, resetting and updating the floating pin
     * view.
     */
    open val isOpenPin = true
    private val isAttachPinView = AtomicBoolean(false)
    /**
     * When false, onPostResume leaves the status bar appearance to the subclass.
     */
    var followDarkStatusBarChange = true
    val coroutineScope = MainScope()
    /**
     * Reads isTranfromAnim on first access, so it must not be touched before onCreate sets that
     * flag; it passes 1 when no transformation animation was found and 0 otherwise.
     */
    val transitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) { TransitionAnimObserver(this, if (!isTranfromAnim) 1 else 0) }
    val emptyAnimObserver by lazy(LazyThreadSafetyMode.NONE) { TransitionAnimObserver(this, 0) }
    val pinManager by lazy(LazyThreadSafetyMode.NONE) { FloatingPinViewManager(this, coroutineScope) }

    /**
     * Uses the view with that resource id when the layout has one, otherwise the window's decor
     * view; the keyboard check measures this view.
     */
    open val activityRootView: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(2131296432) ?: window.decorView
    }

    /**
     * Returns a delegate that reads the intent extra under LC_BASEACTIVITY_ARGS, trying Parcelable
     * and then Serializable. A non-null value is cached, so later reads skip the intent. It throws
     * when there is no intent, no extra, or a value that is not a V.
     */
    fun <V : Any> actArgs() = object : ReadOnlyProperty<Activity, V> {
        private var cachedArg: Any? = null

        override fun getValue(thisRef: Activity, property: KProperty<*>): V {
            if (cachedArg == null) {
                val intent = thisRef.intent
                if (intent == null) throw IllegalArgumentException("There are no Activity intent!")
                cachedArg =
                    intent.getParcelableExtra<Parcelable>(LC_BASEACTIVITY_ARGS) ?: intent.getSerializableExtra(
                        LC_BASEACTIVITY_ARGS)
            }
            @Suppress("UNCHECKED_CAST") return (cachedArg as? V)
                ?: throw IllegalArgumentException("Activity argument not found at key LC_BASEACTIVITY_ARGS!")
        }

    }

    /**
     * Runs in the activity's MainScope with the immediate dispatcher by default, so the work is
     * cancelled when onDestroy cancels that scope.
     */
    fun async(context: CoroutineContext = getImmediateDispatcher(), start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Deferred<Unit> {
        return coroutineScope.async(context = context, start = start, block = block)
    }

    fun launch(context: CoroutineContext = getImmediateDispatcher(), start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job {
        return coroutineScope.launch(context = context, start = start, block = block)
    }

    private val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this) }

    /**
     * AutoDispose provider bound to this activity's lifecycle, for disposing subscriptions at the
     * matching lifecycle event.
     */
    val lifecycleScope: AndroidLifecycleScopeProvider by lazy(LazyThreadSafetyMode.NONE) {
        AndroidLifecycleScopeProvider.from(this)
    }


    val loggedIn: Boolean
        get() = com.selrolix.dalsaren.config.LCConstants.isLoggedIn()


    override fun getResources(): Resources {
        return super.getResources()
    }


    /**
     * Sets the theme and the status-bar colours for the current mode; the navigation bar colour is
     * set only in the dark branch. A call made before the lifecycle reaches CREATED skips
     * onDarkModeChanged, and onStart delivers it later.
     */
    open fun handleUiMode() {
        if (isDestroyed) {
            return
        }
        val isDarkModeEnabled = DarkModelUtil.isDarkModeEnabled()
        if (isDarkModeEnabled) {
            setTheme(R.style.AppDarkTheme)
            setStatusBarTransparent(window, false)
            setLightStatusBar(window, false)
            window.statusBarColor = parseColorSafely("#171717")
            window.navigationBarColor = parseColorSafely("#171717")
        } else {
            setTheme(R.style.AppLightTheme)
            setStatusBarTransparent(window, false)
            setLightStatusBar(window, true)
            window.statusBarColor = Color.WHITE
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            onDarkModeChanged(isDarkModeEnabled)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activityLifecycle = ActivityLifecycle.instance
        // Always reapplies the UI mode, except when returning from the background, where it does
        // so only if DevRegistry is enabled.
        val needRecreate =
            if (activityLifecycle.isReBackForeground)
                com.selrolix.dalsaren.dev.sp.DevRegistry.isEnabled()
            else true
        if (!needRecreate) {
            return
        }
        // If the activity is not yet started, onStart reapplies the dark-mode state instead.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the transformation parameters before super.onCreate; any exception, such as a
        // missing extra, marks the screen as not using the transformation animation.
        isTranfromAnim =
            try {
                onTransformationEndContainer(intent.getParcelableExtra<TransformationLayout.Params>("com.skydoves.transformationlayout"))
                true
            } catch (e: Exception) {
                false
            }
        super.onCreate(savedInstanceState)
        setExitSharedElementCallback(TransitionCallBack())
        PushAgent.getInstance(this).onAppStart()
        // Must come after isTranfromAnim is set, because it creates transitionAnimObserver lazily.
        initTransitionAnim()
        handleUiMode()
        // Observation is bound to this activity, and a dark-mode change rebuilds the screen
        // instead of recolouring it in place.
        EventBus.default.forEventType(OnDarkModeStateChangedEvent::class.java).observe(this) {
            recreate()
        }
    }


    override fun onDestroy() {
        // Removes the listener added in onPostCreate before the views go away, then cancels every
        // coroutine started through async or launch.
        activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardObserver)
        coroutineScope.coroutineContext.cancel()
        loadingDialog.dismiss()
        pinManager.release()
        super.onDestroy()
    }

    /**
     * Called on every global layout with the current state, so the same state can repeat.
     * Overrides should call super to keep posting KeyboardEvent.
     */
    open fun onKeyBoardVisibleStateChanged(isVisible: Boolean, keyboardHeight: Int) {
        LCLogger.log(TAG, "onKeyBoardVisibleStateChanged-- isVisible = $isVisible, keyboardHeight = $keyboardHeight")
        EventBus.default.postEvent(KeyboardEvent(isVisible = isVisible, height = keyboardHeight))
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LCLogger.log(TAG, "keyCode = $keyCode event=${event?.action}")
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Adds the listener here and not in onCreate so that subclasses have set their content view by
     * this point.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardObserver)
        if (this.isOpenPin)
            pinManager.attach()
        // Posted so that it runs after the first layout, when the views have real heights.
        // Example: a content height of 2200 with a 120 px navigation bar stores 2320, or 2200 when
        // the window is full screen.
        activityRootView.post {
            setNotchHeight(BangScreenUtils.getNotchHeight(window))
            val heightDiff = if (window.isFullScreen()) 0 else navigationBarHeight
            AppUtils.contentViewHeight =
                findViewById<View>(android.R.id.content).getHeight() + heightDiff
            AppUtils.decorViewHeight =
                window.decorView.getHeight()
            LCLogger.log(TAG, "${this::class.simpleName} decorViewHeight = ${AppUtils.decorViewHeight},contentViewHeight = ${AppUtils.contentViewHeight}")
        }

    }

    override fun onPostResume() {
        super.onPostResume()
        updatePinViewInContentView()
        // Reapplies the status-bar style on every resume, in case another screen changed it
        // meanwhile.
        if (followDarkStatusBarChange) {
            if (DarkModelUtil.isDarkModeEnabled()) {
                setLightStatusBar(window, false)
                window.statusBarColor = parseColorSafely("#171717")
            } else {
                setLightStatusBar(window, true)
                window.statusBarColor = Color.WHITE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        val isDarkModeEnabled = DarkModelUtil.isDarkModeEnabled()
        onDarkModeChanged(isDarkModeEnabled)
    }

    /**
     * Hook for subclasses; it runs on every onStart and after UI-mode changes once the activity is
     * created.
     */
    open fun onDarkModeChanged(isDarkModeEnabled: Boolean) {

    }


    /**
     * Skips showing after the state is saved, because committing a fragment transaction then
     * throws in FragmentManager; the dialog is silently dropped.
     */
    fun DialogFragment.showSafely() {
        if (!supportFragmentManager.isStateSaved) {
            show(supportFragmentManager, "")
        }
    }

    open fun initTransitionAnim() {
        lifecycle.addObserver(transitionAnimObserver)
    }


    /**
     * Can be called from any thread, since the show and dismiss calls are posted to the UI thread;
     * it does nothing once the activity is finishing or destroyed.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isDestroyed || isFinishing) return
        runOnUiThread {
            if (isLoading)
                loadingDialog.show()
            else
                loadingDialog.dismiss()
        }
    }

    fun resetFloatingPinViewLocation() {
        if (this.isOpenPin)
            pinManager.resetPinTranslation()
    }

    fun updatePinViewInContentView() {
        if (this.isOpenPin)
            pinManager.updatePin()
    }

    /**
     * Treats the gap between the root view and activityRootView as the keyboard. Example: with
     * heights of 2400 and 1500 the gap is 900; if dp2px(200) gives 600, that counts as shown with
     * height 900. A 120 px gap counts as hidden and reports 0.
     */
    private val keyboardObserver = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val heightDiff = activityRootView.rootView.height - activityRootView.height
            val isKeyboardShown = heightDiff > DimensionUtil.dp2px(KEYBOARD_HEIGHT_EST)
            onKeyBoardVisibleStateChanged(isKeyboardShown, if (isKeyboardShown) heightDiff else 0)
        }
    }
}
