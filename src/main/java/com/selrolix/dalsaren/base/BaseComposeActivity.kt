/*
 * Base activity that picks a light or dark theme before the window is built, keeps the status and
 * navigation bar colors in step with the current mode, and reports soft keyboard visibility to the
 * app-wide EventBus. onCreate first reads the transition params from the intent, then sets the
 * theme, calls super, and registers the transition and resume lifecycle observers. onStart and
 * onConfigurationChanged later re-apply the mode through onDarkModeChanged. A global layout
 * listener, added in onPostCreate and removed in onDestroy, compares the root view with its window
 * on every layout pass. Subclasses hook in through onBaseCreated, onDarkModeChanged and
 * dispatchKeyboardVisibility.
 */
package com.selrolix.dalsaren.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.skydoves.transformationlayout.TransformationLayout
import com.skydoves.transformationlayout.onTransformationEndContainer
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.ui.listener.IReentryResume
import com.draberia.dalsaren.common.ui.listener.IResumeUseCase
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setWindowDarkMode
import com.draberia.dalsaren.common.util.setWindowLightStatus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.usecase.DebugUseCase
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.theme.Theme
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.model.KeyboardEvent
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.base.TransitionAnimObserver
import com.selrolix.dalsaren.ui.infrastructure.TransitionCallBackActivity
import com.selrolix.dalsaren.util.ActivityLifecycle
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.cancel

/**
 * activity基类
 */
public abstract class BaseComposeActivity constructor(layoutId: Int = 0) :
    ComponentActivity(layoutId), IReentryResume {

    /**
     * Passes 0 when transformAnim is true and 1 otherwise. Lazy with NONE has no locking, so it
     * must be read from one thread only.
     */
    public open val transitionAnimObserver: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        TransitionAnimObserver(
            this,
            if (isTranfromAnim()) {
                0
            } else {
                1
            }
        )
    }

    /**
     * 默认的Transition观察者对象
     */
    public open val transitionAnimObserver_default: TransitionAnimObserver by lazy(LazyThreadSafetyMode.NONE) {
        // Passes 0 no matter what transformAnim holds.
        TransitionAnimObserver(
            this,
            0
        )
    }

    /**
     * 是否根据亮暗模式设置状态栏和导航栏颜色
     */
    public open var windowColorEnabled = true

    /**
     * 键盘状态回调
     */
    public open fun dispatchKeyboardVisibility(isVisible: Boolean, height: Int) {
        LCLogger.d(
            "BaseActivity",
            "onKeyBoardVisibleStateChanged-- isVisible = ${isVisible}, keyboardHeight = $height",
        )
        // This runs on every global layout pass, so the same visibility and height can be posted
        // many times. A subclass that overrides this without calling super stops the event from
        // being posted.
        EventBus.getInstance().post(KeyboardEvent(isVisible = isVisible, height = height))
    }

    public fun lcContentTheme(content: @Composable () -> Unit) {
        // Screens set this way render inside Theme.
        this.setContent {
            Theme {
                content()
            }
        }
    }

    override fun firstResume() {
        super<IReentryResume>.firstResume()
    }


    /**
     * The value is cached on first read, which happens in onPostCreate. If no view with
     * activityRoot exists by then, decorView is kept for the activity's life. decorView's rootView
     * is itself, so the keyboard height check then always computes 0.
     */
    public open val activityRootView: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.activityRoot) ?: window.decorView
    }

    internal var transformAnim: Boolean = false


    public open fun handleUiMode() {
        if (isDestroyed) return
        val isDarkMode = DarkModelUtil.isDarkMode()

        if (isDarkMode) {
            setTheme(R.style.Theme_Lcx_DayNight_DarkActionBar)
        } else {
            setTheme(R.style.Theme_Lcx_DayNight_NoActionBar)
        }
        window.setWindowDarkMode(false)
        // When this is called from onCreate, the lifecycle has not yet reached CREATED, so the
        // window colors are first applied in onStart.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            onDarkModeChanged(isDarkMode)
        }
    }


    /**
     * 回到前台时仅在配置开启的情况下刷新亮暗模式
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!ActivityLifecycle.getInstance().isReBackForeground || LCConfigRegistry.isEnabled) {
            // A stopped activity skips the refresh here and picks up the mode again in onStart.
            if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                handleUiMode()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception from the container setup sets transformAnim to false. It must be set
        // before initTransitionAnim first reads transitionAnimObserver, or the observer would be
        // built with the default false.
        transformAnim = try {
            this.onTransformationEndContainer(
                intent.getParcelableExtra<TransformationLayout.Params>("com.skydoves.transformationlayout")
            )
            true
        } catch (e: Exception) {
            false
        }
        //此处Override onConfigurationChanaged 监听了  亮暗模式的变化
        handleUiMode()
        // The theme has already been set above, before super.onCreate, so it is in place before
        // any views are inflated.
        super.onCreate(savedInstanceState)
        setExitSharedElementCallback(TransitionCallBackActivity())

        initTransitionAnim()
        onBaseCreated()
        // Attached after onBaseCreated, so subclass setup has already run by then.
        this.lifecycle.addObserver(baseActivityUseCase)
    }

    protected open fun onBaseCreated() {
        // override
    }

    /**
     * 亮暗模式切换方法回调
     */
    public open fun onDarkModeChanged(isDarkMode: Boolean) {
        // When windowColorEnabled is false, the bar colors are left alone but
        // LcTheme.applyDarkMode still runs. The navigation bar reuses statusBarColor so both bars
        // match, and light status icons are requested only in light mode.
        if (windowColorEnabled) {
            val colors = LcTheme.colors(isDarkMode)
            window.setWindowLightStatus(!isDarkMode)
            window.navigationBarColor = colors.statusBarColor
            window.statusBarColor = colors.statusBarColor
        }
        LcTheme.applyDarkMode(isDarkMode)
    }

    /**
     * 初始化过渡动画，transitionAnimObserver可重写
     */
    public open fun initTransitionAnim() {
        // This first read creates the lazy observer, using the transformAnim value set earlier in
        // onCreate.
        lifecycle.addObserver(transitionAnimObserver)
    }

    private val contentView: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(android.R.id.content)
    }

    val baseActivityUseCase by lazy(LazyThreadSafetyMode.NONE) {
        IResumeUseCase(this)
    }

    public fun isTranfromAnim(): Boolean {
        return transformAnim

    }

    public companion object {
        /**
         * 根据根布局与其所在窗口的高度差判断软键盘是否显示
         */
        private fun checkKeyboardVisibility(activity: BaseComposeActivity) {
            // Example: a window root 2400 px tall and an activityRoot 1500 px tall give 900. At
            // density 3, 200.dp is 600 px, so the keyboard is reported visible with height 900. A
            // 150 px gap is reported as hidden with height 0.
            val keyboardHeight: Int =
                activity.activityRootView.rootView.height - activity.activityRootView.height

            val isKeyboardVisible = keyboardHeight > 200.dp
            activity.dispatchKeyboardVisibility(
                isKeyboardVisible,
                if (isKeyboardVisible) {
                    keyboardHeight
                } else {
                    0
                },
            )

        }
    }

    /**
     * Kept as one field so onDestroy removes the same instance that onPostCreate added.
     */
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardVisibility(this)
    }

    /**
     * onCreate后注册键盘布局监听
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Registered after onCreate, so content views set there exist when activityRootView is
        // first resolved.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onDestroy() {
        activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(
            keyboardLayoutListener
        )
        // Cancels the lifecycleScope jobs before super.onDestroy runs.
        lifecycleScope.coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * dark模式设置
     */
    override fun onStart() {
        super.onStart()
        // Re-applies the window colors and LcTheme on every start, which covers mode changes made
        // while the activity was stopped.
        onDarkModeChanged(DarkModelUtil.isDarkMode())
    }

    private val debugUseCase by lazy(LazyThreadSafetyMode.NONE) {
        DebugUseCase()
    }

    /**
     * 日志打点一些Key Event的处理
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        LCLogger.d("BaseActivity", "keyCode = ${keyCode} event=${event?.action}")
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 供第三方分享框回调使用
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to UMShareAPI after the normal handling, whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }
}
