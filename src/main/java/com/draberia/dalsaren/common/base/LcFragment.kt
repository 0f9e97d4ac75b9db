/*
 * A base Fragment that uses a subclass-supplied root view or else the layout id, and runs its
 * setup hooks once for each new view. Resume and pause become showData and hideData calls, and the
 * first resume also triggers initResume. Dark mode reaches onDarkModeChanged in two ways: an
 * EventBus subscription made in onCreate, and handleUiMode, which runs in onStart and on
 * configuration changes. handleUiMode also repaints the root background. The order is: onCreate
 * subscribes, onCreateView picks the root, onViewCreated runs the init chain, onStart applies the
 * UI mode, and onResume shows.
 */
package com.draberia.dalsaren.common.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.expand.IBarExpand
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely

/**
 * 顶级Fragment类
 *
 *
 * ps:<br></br>
 * 因为fragment存在 懒加载的特性，所以按照统一在[onResume],处理显示/[onPause]处理隐藏<br></br>
 * 监听黑夜-白天模式切换,并回调[onDarkModeChanged] <br></br>
 */
abstract class LcFragment(@LayoutRes val contentLayoutId: Int = 0) : Fragment(contentLayoutId), IBarExpand {

    /** 是否已首次可见 */
    @Volatile
    var isVisibleStart = false

    /** The view that initView/initData last ran for. */
    private var initializedView: View? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only repaint while started; before that, onStart will call handleUiMode anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.get().with(OnDarkModeStateChangedEvent::class.java).subscribe(this) {
            // The event payload is ignored, and the current mode is re-read from DarkModelUtil, so
            // the callback always gets the live state.
            onDarkModeChanged(DarkModelUtil.isDarkMode())
        }
    }

    /**
     * A non-null rootView() wins; null falls back to Fragment inflating contentLayoutId, which
     * gives no view when the id is the default 0.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? = rootView() ?: super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run once for each new view (one from contentLayoutId after a return from the back
        // stack); a kept rootView() that comes back is not set up again.
        if (view !== initializedView) {
            initializedView = view
            // Order matters: initFragment, then initView, then initData, so data setup can rely on
            // views already being bound.
            initFragment()
            initView()
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // isVisibleStart is never reset, so initResume runs once per fragment instance, while
        // showData runs on every resume.
        if (!isVisibleStart) {
            isVisibleStart = true
            initResume()
        }
        showData()
    }

    /** 用户首次可视 */
    open fun initResume() {}


    override fun onPause() {
        super.onPause()
        hideData()
    }

    /** 用户运行 */
    open fun showData() {}

    /** 用户停止 */
    open fun hideData() {}

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }

    open fun handleUiMode() {
        val darkMode = DarkModelUtil.isDarkMode()
        when (darkMode) {
            // With no view yet (before onCreateView), only the callback below runs; dark gets the
            // parsed grey, anything else gets white.
            true -> view?.setBackgroundColor(parseColorSafely("#171717"))
            else -> view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(darkMode)
    }

    /** 根布局View,为空时使用[contentLayoutId] */
    open fun rootView(): View? = null

    /** 初始化Fragment */
    open fun initFragment() {}

    /** 初始化view */
    open fun initView() {}

    /** 初始化Data */
    open fun initData() {}

    /** 黑夜模式切换回调 */
    open fun onDarkModeChanged(dark: Boolean) {}
}
