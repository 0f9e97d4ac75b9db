/*
 * Base fragment that maps lifecycle callbacks onto overridable hooks and keeps the background in
 * step with dark mode. onViewCreated runs initFragment, initView and initData in that order, once
 * for each new view instance, so a view rebuilt after the back stack is set up again. onResume and
 * onPause call showData and hideData each time. The background is repainted and onDarkModeChanged
 * called in onStart, and on configuration changes only while at least STARTED. An event
 * subscription made in onCreate calls only onDarkModeChanged.
 */
package com.draberia.dalsaren.core.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColor
import com.draberia.dalsaren.core.ktx.LcConfig

@Suppress("unused")
abstract class LcFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    /**
     * Resolved on first read to the shared main-looper handler from LcConfig.
     */
    val mHandler: Handler by lazy { LcConfig.handler }

    /**
     * fragment是否已经显示，只需要初始化一次的数据，给此属性作为判断条件
     * 如果不需要每次都重新初始化的都可以不要
     */
    @Volatile
    var isVisibleStart = false

    /**
     * Holds what onCreateView last returned; with the default layout id 0 the superclass inflates
     * nothing, so it stays null.
     */
    var rootView: View? = null

    /** The view that initView/initData last ran for. */
    private var initializedView: View? = null

    /**
     * 生命周期中的初始化
     * 此方法内也不要做耗时的操作
     */
    open fun initFragment() {}

    /**
     * Fragment的 onResume
     * 此方法内不要做耗时的操作，做一些标志赋值
     */
    open fun initResume() {}

    /**
     * 设置View的操作,不要网络请求。
     */
    open fun initView() {}

    /**
     * 数据及网络请求，每个View只doOnes一次
     */
    open fun initData() {}

    /**
     * fragment的显示需要刷新的数据
     */
    open fun showData() {}

    /**
     * fragment的隐藏需要刷新的数据
     */
    open fun hideData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback rereads the mode from DarkModelUtil instead of using the event, and does
        // not repaint the background.
        EventBus.Bus.observe(
            EventBus.channel.forClass(
                OnDarkModeStateChangedEvent::class.java
            ), this, ignoreSameValue = false
        ) {
            onDarkModeChanged(DarkModelUtil.isDarkMode())
        }
    }

    /**
     * May be called with the same value several times, from onStart, configuration changes and the
     * event.
     */
    open fun onDarkModeChanged(isDarkMode: Boolean) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view rebuilt after a return from the back stack is set up again.
        if (view !== initializedView) {
            initializedView = view
            //每个View只初始化一次
            initFragment()
            // Runs after initFragment and before initData, so initData can rely on views set up
            // here.
            initView()
            initData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // isVisibleStart is never reset, so initResume runs only on the first resume of this
        // instance, not again after a view rebuild.
        if (!isVisibleStart) {
            isVisibleStart = true
            initResume()
        }
        showData()
    }


    override fun onPause() {
        super.onPause()
        // Pairs with showData in onResume: every resume is followed by one hideData on pause.
        hideData()
    }

    open fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkMode()
        if (isDarkMode) {
            view?.setBackgroundColor(parseColor("#171717"))
        } else {
            view?.setBackgroundColor(Color.WHITE)
        }
        // Called after the background is set, so overrides see the repainted view.
        onDarkModeChanged(isDarkMode)
    }

    override fun onStart() {
        super.onStart()
        // Catches mode changes made while stopped, which onConfigurationChanged skips.
        handleUiMode()
    }

    /**
     * 关于App主题明暗切换的问题 fragment也需要改变UI
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Below STARTED the repaint is left to the next onStart.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

}
