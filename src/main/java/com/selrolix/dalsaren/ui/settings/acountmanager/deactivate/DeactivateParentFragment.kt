/*
 * Shows a full-screen dialog whose layout is built in code. A vertical LinearLayout holds one
 * weighted FrameLayout. Once the view exists, the first deactivation step is placed into that
 * FrameLayout through the child fragment manager. On every dark-mode change it sets a white
 * background and white status bar and calls setLightStatusBar(true), whatever the darkMode flag
 * is.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager.deactivate

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import kotlin.LazyThreadSafetyMode

class DeactivateParentFragment : BasicDialogFragment() {

  /**
   * Created on first access without locking, so it is only touched from the main thread. The child
   * transaction targets its id.
   */
  private val containerView: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
    FrameLayout(requireContext()).apply {
      id = R.id.fragment_container_view
      // Height 0 with weight 1 so the container fills the remaining space
      layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParent, 0)
        .apply {
          weight = 1f
        }
    }
  }

  private val rootView: LinearLayout by lazy(LazyThreadSafetyMode.NONE) {
    LinearLayout(requireContext()).apply {
      layoutParams = ViewUtil.matchParentParams()
      orientation = LinearLayout.VERTICAL

      addView(containerView)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run in onCreate, before the dialog is built, for the theme to apply.
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_NoActionBar)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return rootView
  }

  override fun onDarkModeChanged(darkMode: Boolean) {
    super.onDarkModeChanged(darkMode)
    view?.setBackgroundColor(Color.WHITE)

    dialog?.window?.run {
      setLightStatusBar(true)
      // Resizing when the keyboard opens keeps the weighted container above it.
      setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
    dialog?.window?.statusBarColor = Color.WHITE
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Replace, not add, so the container holds one step fragment.
    childFragmentManager
      .beginTransaction()
      .replace(containerView.id, DeactivateFragmentStep1())
      .commit()
  }

  companion object {
    private const val TAG = "LogoutFragment"
  }

}
