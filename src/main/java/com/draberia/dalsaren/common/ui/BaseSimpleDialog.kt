/*
 * Base dialog fragment for MvRx views that owns a main-thread coroutine scope, a lazily built
 * loading dialog and light or dark styling of its window. The constructor flags decide which
 * window animation onCreateDialog sets, and onStart clears that animation on every start after the
 * first, then restyles through handleUiMode. Dark-mode changes arrive from onConfigurationChanged,
 * only while started, and from an event-bus subscription made in onCreate. onDestroy cancels the
 * scope and dismisses the loading dialog if it was built.
 */
package com.draberia.dalsaren.common.ui

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.draberia.dalsaren.common.core.threadPoolContext
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setStatusBarDarkMode
import com.selrolix.dalsaren.common.R
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseSimpleDialog : DialogFragment, MvRxView {

  /**
   * The no-argument form sets no window animation, so the platform default applies.
   */
  constructor() : this(false, false)


  constructor(anim: Boolean, bottom: Boolean) : super() {
    this.anim = anim
    this.bottom = bottom
  }

  /**
   * 初始化携程
   */
  val coroutineScope = MainScope()

  /**
   * 是否需要默认切换动画，分为两种：Bottom: 自底向上, 其他：默认动画
   */
  val anim: Boolean
  val bottom: Boolean

  val mvrxViewIdProperty = MvRxViewId()
  final override val mvrxViewId: String by mvrxViewIdProperty
  override fun invalidate() {

  }

  /**
   * Both helpers default to threadPoolContext() rather than the scope's main dispatcher, so
   * callers must switch back before touching views. Their jobs end when onDestroy cancels the
   * scope.
   */
  fun async(
      context: CoroutineContext = threadPoolContext(),
      start: CoroutineStart = CoroutineStart.DEFAULT,
      block: suspend CoroutineScope.() -> Unit
  ): Deferred<Unit> = coroutineScope.async(context, start, block)

  fun launch(
      context: CoroutineContext = threadPoolContext(),
      start: CoroutineStart = CoroutineStart.DEFAULT,
      block: suspend CoroutineScope.() -> Unit
  ): Job = coroutineScope.launch(context, start, block)

  /**
   * Falls back to the fragment itself when no view lifecycle exists yet, for example before
   * onCreateView.
   */
  override val subscriptionLifecycleOwner: LifecycleOwner
    get() = this.viewLifecycleOwnerLiveData.value ?: this

  open fun onDarkModeChanged(dark: Boolean) {

  }
  var isFirstStarted = true


  /**
   * 页面可见时候将状态栏文字设置为深色或者浅色
   */
  open fun handleUiMode() {
    val isDark = DarkModelUtil.isDarkMode()
    if (isDark) {
      dialog?.window?.let { setStatusBarDarkMode(window = it, darkMode = false) }
      this.view?.setBackgroundColor("#171717".parseColorSafely())
      dialog?.window?.navigationBarColor = "#171717".parseColorSafely()
    } else {
      dialog?.window?.let { setStatusBarDarkMode(window = it, darkMode = true) }
      view?.setBackgroundColor(Color.WHITE)
      dialog?.window?.navigationBarColor = Color.WHITE
    }
    onDarkModeChanged(isDark)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Before STARTED nothing is restyled, because onStart calls handleUiMode anyway.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      handleUiMode()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The view id is restored before super.onCreate runs.
    mvrxViewIdProperty.restoreFrom(savedInstanceState)
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.DialogTheme)
    EventBus.instance.createBus(OnDarkModeStateChangedEvent::class.java).subscribeImpl(
        owner = this,
        isSticky = false
    ) {
      // This path only notifies subclasses and does not recolor the window or background the way
      // handleUiMode does.
      onDarkModeChanged(DarkModelUtil.isDarkMode())
    }
  }

  /**
   * NONE gives no locking, so first access must come from the main thread. requireContext() throws
   * if the fragment is not attached at that moment.
   */
  private val loadingDialogLazy = lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(requireContext()) }
  private val loadingDialog: LoadingDialog by loadingDialogLazy

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    if (anim) {
      if (bottom) {
        dialog.window?.setWindowAnimations(R.style.FragmentAnimationSlidFromBottom)
      } else {
        dialog.window?.setWindowAnimations(R.style.FragmentAnimation)
      }
    }
    return dialog
  }

  override fun onDestroy() {
    coroutineScope.coroutineContext.cancel()
    // Checking isInitialized avoids building a loading dialog only to dismiss it.
    if (loadingDialogLazy.isInitialized()) loadingDialog.dismiss()
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mvrxViewIdProperty.saveTo(outState)
  }

  override fun onStart() {
    super.onStart()
    // On a second or later start, for instance after returning from the background, the enter
    // animation is switched off so it does not replay.
    if (isFirstStarted.not()) {
      dialog?.window?.setWindowAnimations(0)
    }
    postInvalidate()
    // onStart的时候获取是否是暗黑模式，以及值变更时候的通知，来自event bus或者onConfigurationChanged
    handleUiMode()
    if (isFirstStarted) {
      isFirstStarted = false
    }

  }

  open fun showLoading(show: Boolean) {
    // With no view the request is dropped. The post runs it on the main thread, which the
    // unsynchronized lazy needs.
    view?.post {
      if (show) loadingDialog.show() else loadingDialog.dismiss()
    }
  }

  fun showSafely(dialogFragment: DialogFragment) {
    // Once state is saved, the dialog is simply not shown instead of committing a transaction that
    // the fragment manager would reject.
    if (isStateSaved.not()) {
      dialogFragment.show(childFragmentManager, null)
    }
  }

  companion object {
    const val PERSISTED_VIEW_ID_KEY = "mvrx:BaseSimpleDialog_persisted_view_id"
  }

}
