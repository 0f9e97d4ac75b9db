/*
 * A popup filter menu that offers three choices, indices 0, 1 and 2, highlights the chosen one and
 * reports it to a listener. Each text view's clicks go through throttleClick to onClick. onClick
 * maps the view to an index, recolours the options through setSelectedIndex, calls the listener
 * and then dismisses the popup. selectedIndex is kept between showings, so onShowing calls refresh
 * to apply the highlight and background again for the current dark mode.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.throttleClick
import com.selrolix.dalsaren.ktx.setBackgroundColorByDarkMode
import com.selrolix.dalsaren.ktx.setTextColorByDarkMode
import com.selrolix.dalsaren.ui.ext.textColor
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class AlbumPopWindows(fragment: Fragment) : BasePopupWindow(fragment), View.OnClickListener {
  /**
   * Starts at 0 and is not reset on dismiss, so the next showing highlights the last choice again.
   */
  private var selectedIndex = 0

  /**
   * All three options are first reset to the base textColor, then one is highlighted. Any index
   * other than 0 or 1, such as 5 or -1, highlights tvUnDone.
   */
  fun setSelectedIndex(i: Int) {
    selectedIndex = i
    tvDefault.setTextColor(textColor())
    tvDone.setTextColor(textColor())
    tvUnDone.setTextColor(textColor())
    when (i) {
      0 -> tvDefault.setTextColorByDarkMode()
      1 -> tvDone.setTextColorByDarkMode()
      else -> tvUnDone.setTextColorByDarkMode()
    }
  }

  /**
   * The lazy lookups call findViewById on first access, so they depend on the content view set in
   * init.
   */
  val tvDefault: TextView by lazy { findViewById(R.id.tv_default) }
  val tvDone: TextView by lazy { findViewById(R.id.tv_done) }
  val tvUnDone: TextView by lazy { findViewById(R.id.tv_undone) }
  val contentView: ViewGroup by lazy { findViewById(R.id.fl_popup_content) }

  /**
   * Runs on every showing, so colours follow a dark-mode change made while the popup was hidden.
   */
  fun refresh() {
    setSelectedIndex(selectedIndex)
    contentView.setBackgroundColorByDarkMode()
  }

  private var onSelectListener: ((Int) -> Unit)? = null

  fun setOnSelectListener(onSelectedListener: ((Int) -> Unit)?) {
    this.onSelectListener = onSelectedListener
  }

  /**
   * Any view other than tvDefault or tvDone, including null, maps to 2. The highlight is set
   * before the listener runs, and the popup is dismissed afterwards.
   */
  override fun onClick(v: View?) {
    Tracker.onClick(v)
    val idx = when (v) {
      tvDefault -> 0
      tvDone -> 1
      else -> 2
    }
    setSelectedIndex(idx)
    onSelectListener?.invoke(idx)
    dismiss()
  }

  init {
    setContentView(R.layout.layout_album_filter_popwindow)
  }


  override fun onCreateDismissAnimation(): Animation? {
    return AnimationHelper.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(TranslationConfig.Wwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(200L).Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(LinearInterpolator()))
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  }

  override fun onCreateShowAnimation(): Animation? {
    return AnimationHelper.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(TranslationConfig.Wwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(200L).Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(LinearInterpolator()))
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwww()
  }


  /**
   * A touch on the mask dismisses the popup and is consumed. Other outside touches return false.
   */
  override fun onOutSideTouch(event: MotionEvent?, touchInMask: Boolean, isMaskPressed: Boolean): Boolean {
    if (touchInMask) {
      dismiss()
      return true
    }
    return false
  }


  override fun onShowing() {
    refresh()
  }


  override fun onViewCreated(contentView: View) {
    super.onViewCreated(contentView)
    tvDefault.throttleClick(this)
    tvDone.throttleClick(this)
    tvUnDone.throttleClick(this)

  }
}
