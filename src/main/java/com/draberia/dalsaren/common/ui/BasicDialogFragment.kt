/*
 * Base DialogFragment that drives the IFragmentView and IDialog hooks from the fragment lifecycle:
 * onViewCreated subscribes to dark-mode events, then calls initView and initData, then adds the
 * resume observer. Every onStart, and every configuration change while started, calls handleUiMode
 * to recolor the status bar, background and navigation bar and then onDarkModeChanged. The dialog
 * uses DialogTheme and optional window animations, which are cleared once the resume use case
 * reports an earlier resume. A lazy LoadingDialog is shown through the view's queue and dismissed
 * with the view.
 */
package com.draberia.dalsaren.common.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.draberia.dalsaren.common.ui.listener.IDarkListener
import com.draberia.dalsaren.common.ui.listener.IDialog
import com.draberia.dalsaren.common.ui.listener.IFragmentView
import com.draberia.dalsaren.common.ui.listener.IResumeUseCase
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.R
import kotlin.LazyThreadSafetyMode.NONE

/**
 *
 * ## BasicDialogFragment
 *
 */
open class BasicDialogFragment @JvmOverloads constructor(
    private val anim: Boolean = false,
    private val bottom: Boolean = false,
    @LayoutRes private val contentLayoutId: Int = 0,
) : DialogFragment(contentLayoutId), IFragmentView, IDialog {

    private val iResumeUseCase by lazy(NONE) { IResumeUseCase(this) }
    /**
     * Kept as a Lazy object so onDestroyView can check isInitialized and avoid building a dialog
     * only to dismiss it.
     */
    private val loadingDialogLazy = lazy(NONE) { LoadingDialog(requireContext()) }
    private val loadingDialog by loadingDialogLazy

    /**
     * 初始化布局
     * */
    override fun createView(): View? = super.createView()

    override fun eventDark(owner: LifecycleOwner) {
        super.eventDark(owner)
    }

    override fun firstResume() = super.firstResume()

    open fun handleUiMode() {
        val darkMode = DarkModelUtil.isDarkMode
        // Dark mode picks the shared dark color with the light-status-bar flag false; light mode
        // picks white with the flag true.
        val (darkColor, lightBar) = if (darkMode) {
            IDarkListener.darkColor to false
        } else {
            Color.WHITE to true
        }

        // 更改状态栏
        dialog?.window?.apply { setLightStatusBar(lightBar) }
        // The view and dialog are null before creation and after destruction, and each step is
        // skipped then.
        view?.setBackgroundColor(darkColor)
        dialog?.window?.navigationBarColor = darkColor
        // 更改自身ui
        onDarkModeChanged(darkMode)
    }

    /**
     * onViewCreated 时调用
     * */
    override fun initData(arguments: Bundle?) {
        super.initData(arguments)
    }

    /**
     * 可以初始化window参数
     * */
    override fun initDialogWindowParams(window: Window) {
        super.initDialogWindowParams(window)
    }

    /**
     * onViewCreated 时调用
     * 初始化view空间
     * */
    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    /**
     * true表示：外部点击消失
     * */
    override val isCanceledOnTouchOutside: Boolean
        get() = super.isCanceledOnTouchOutside

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only recolors while started; a later onStart calls handleUiMode anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog builds the dialog, so it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (anim) {
            // bottom only matters when anim is true; with anim false no window animation is set
            // here.
            if (bottom) {
                dialog.window?.setWindowAnimations(R.style.FragmentAnimationSlidFromBottom)
            } else {
                dialog.window?.setWindowAnimations(R.style.FragmentAnimation)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // With a layout id of 0, super returns null and createView supplies the view instead.
        return view ?: createView()
    }

    /**
     * 黑夜模式改变
     * */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
    }

    override fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent) {
        super.onDialogKey(dialog, keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // 已恢复过时关闭窗口动画
        if (iResumeUseCase.resumed) {
            // Setting animation 0 stops the enter animation from replaying when an already resumed
            // dialog starts again.
            dialog?.window?.setWindowAnimations(0)
        }
        handleUiMode()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dark-mode events are subscribed with this fragment as owner before initView and initData
        // build the content.
        eventDark(this)
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData(savedInstanceState)
        lifecycle.addObserver(iResumeUseCase)
    }

    override fun retryResume() = super.retryResume()

    override fun onDestroyView() {
        if (loadingDialogLazy.isInitialized()) {
            loadingDialog.dismiss()
        }
        super.onDestroyView()
    }

    open fun showLoading(show: Boolean) {
        // post runs the work on the view's message queue; while the view is null the request is
        // dropped.
        view?.post {
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * 展示DialogFragment, 状态已保存时不展示
     * */
    fun showSafely(dialogFragment: DialogFragment) {
        // Showing after the state is saved would make the FragmentManager commit throw, so the
        // request is dropped instead; the null tag means no fragment tag is set.
        if (!isStateSaved) {
            dialogFragment.show(childFragmentManager, null)
        }
    }

}
