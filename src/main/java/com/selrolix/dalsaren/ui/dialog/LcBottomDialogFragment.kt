/*
 * Base bottom sheet dialog fragment that sizes its dialog from the screen height, styles the
 * window and drives subclass hooks through the lifecycle. Content comes from layoutId or
 * createView. initView and initData run once per created view, while showData and hideData run on
 * every resume and pause. handleUiMode applies dark or light styling on each start and tells
 * subclasses through onDarkModeChanged. isFirstStarted makes later starts clear the window
 * animation, and isAddAnim restores it on resume.
 */
package com.selrolix.dalsaren.ui.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.screenHeight
import com.draberia.dalsaren.common.util.setNavigationBarLight
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.ext.navigationBarDarkColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A layoutId of 0 means no layout resource, so the view comes from createView. maxWeight is the
 * fraction of the screen height given to the dialog.
 */
abstract class LcBottomDialogFragment(
    private val layoutId: Int = 0, private val maxWeight: Float = 0.85f
) : BottomSheetDialogFragment() {

    /**
     * 界面是否已经显示过
     */
    @Volatile
    private var onVisible = false

    /**
     * Reset to false in onCreateView and set true at the end of each onStart, so every onStart
     * after the first clears the window animation.
     */
    var isFirstStarted = false

    private var dialogView: View? = null

    /**
     * Used only when layoutId is 0; this default returns null, so such a subclass shows no content
     * unless it overrides this.
     */
    open fun createView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return null
    }

    open fun initView() {

    }

    open fun initData() {

    }

    open fun showData() {

    }

    open fun hideData() {

    }

    open fun onDarkModeChanged(isDarkMode: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event only calls onDarkModeChanged with the current mode; background and navigation
        // bar colours are set only in handleUiMode.
        EventBus.get().with(OnDarkModeStateChangedEvent::class.java).subscribe(this) {
            onDarkModeChanged(DarkModelUtil.isDarkMode())
        }
        // onVisible becomes true in onResume and is reset in onDestroyView, so initView and
        // initData run for each newly created view before its first resume.
        if (!onVisible) {
            initView()
            initData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before STARTED nothing is redone here, since onStart calls handleUiMode anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onPause() {
        super.onPause()
        hideData()
    }

    override fun onResume() {
        super.onResume()
        if (!onVisible) onVisible = true
        showData()
        isAddAnim()
    }

    /**
     * 动画被清除时，稍后恢复弹窗动画
     */
    private fun isAddAnim() {
        // A value of 0 means onStart cleared the animation on a later start. The style is set
        // again 50 ms later in lifecycleScope, whose coroutine is cancelled if the fragment is
        // destroyed first.
        if (dialog?.window?.attributes?.windowAnimations == 0) {
            lifecycleScope.launch {
                delay(50)
                dialog?.window?.setWindowAnimations(R.style.AppBottomSheetDialogAnimation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog for this theme to be used.
        setStyle(
            STYLE_NORMAL, R.style.BottomSheetFixedDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The height argument is screen height times maxWeight, truncated: a 2000 px screen at
        // 0.85 gives 1700.
        return FixedHeightBottomSheetDialog(
            requireContext(),
            theme,
            (requireContext().screenHeight() * maxWeight).toInt()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            isFirstStarted = false
            this.window?.apply {
                with(this.attributes) {
                    setNavigationBarLight(false)
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    //位于中下方
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    // 设置动画
                    windowAnimations = R.style.AppBottomSheetDialogAnimation
                    // Assigning the edited attributes back through the window makes the gravity
                    // and animation changes take effect.
                    this@apply.attributes = this
                }
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setCanceledOnTouchOutside(true)
        }
        val currentView = dialogView
        // A kept view is removed from its old parent before being returned, because a view can
        // have only one parent.
        if (currentView != null) {
            val parent = currentView.parent
            (parent as? ViewGroup)?.removeView(currentView)
        } else {
            dialogView = if (layoutId != 0) {
                inflater.inflate(layoutId, container, false)
            } else {
                createView(inflater, container, savedInstanceState)
            }
        }
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogView = null
        onVisible = false
    }

    /**
     * 处理暗黑模式
     */
    open fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkMode()
        if (isDarkMode) {
            this@LcBottomDialogFragment.view?.setBackgroundResource(R.drawable.shape_bottom_dialog_bg)
            dialog?.window?.navigationBarColor = navigationBarDarkColor()
        } else {
            this@LcBottomDialogFragment.view?.setBackgroundResource(R.drawable.shape_bottom_dialog_bg_light)
            dialog?.window?.setNavigationBarColor(Color.WHITE)
        }
        onDarkModeChanged(isDarkMode)
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
        // 非首次启动时取消动画
        if (isFirstStarted) {
            dialog?.window?.setWindowAnimations(0)
        }
        isFirstStarted = true
    }
}
