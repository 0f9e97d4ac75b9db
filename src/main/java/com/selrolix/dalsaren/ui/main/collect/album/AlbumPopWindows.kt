/*
 * A popup slides up from the bottom with three text options. Tapping one highlights it, passes its
 * index (0, 1 or 2) to onSelectListener and closes the popup. The chosen index is kept in
 * selectedIndex across shows, and onShowing reapplies that highlight and the dark-aware background
 * each time the popup appears. A touch outside the popup also closes it.
 */
package com.selrolix.dalsaren.ui.main.collect.album

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.draberia.dalsaren.common.ktx.ui.clickOnces
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class AlbumPopWindows(context: Fragment) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Called from onClick with the tapped index, just before dismiss; when null, a tap only moves
     * the highlight.
     */
    var onSelectListener: ((Int) -> Unit)? = null


    val tvDefault: TextView by lazy { findViewById<TextView>(R.id.tvDefault) }

    val tvDone: TextView by lazy { findViewById<TextView>(R.id.tvDone) }

    val tvUnDone: TextView by lazy { findViewById<TextView>(R.id.tvUnDone) }

    val contentLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.vgContent) }


    /**
     * Persists between shows so that onShowing restores the last choice; the first option is
     * highlighted until something is picked.
     */
    private var selectedIndex = 0

    init {

        setContentView(R.layout.pop_collect_album)


    }

    // Resets every tab to the plain color, then highlights the selected one.
    fun refreshTabs(position: Int) {
        selectedIndex = position
        tvDefault.setTextColor(lightColors.text)
        tvDone.setTextColor(lightColors.text)
        tvUnDone.setTextColor(lightColors.text)
        // Any position other than 0 or 1 highlights tvUnDone, which matches onClick mapping every
        // other view to 2.
        when (position) {
            0 -> tvDefault.setDarkAwareTextColor()
            1 -> tvDone.setDarkAwareTextColor()
            else -> tvUnDone.setDarkAwareTextColor()
        }
    }

    fun refreshViews() {
        refreshTabs(selectedIndex)
        contentLayout.setDarkAwareBackground()
    }


    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(200).interpolator(LinearInterpolator()))
            .toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(200).interpolator(LinearInterpolator()))
            .toShow()
    }

    /**
     * Returns outSide, so an outside touch is consumed after it closes the popup, while touches
     * inside are not.
     */
    override fun onOutSideTouch(event: MotionEvent?, outSide: Boolean, active: Boolean): Boolean {
        if (outSide) {
            dismiss()
        }

        return outSide
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tvDefault.clickOnces(this)
        tvDone.clickOnces(this)
        tvUnDone.clickOnces(this)
    }

    override fun onClick(v: View?) {

        // Only the three option views are given this listener, so the else branch stands for
        // tvUnDone.
        val id = when (v) {
            tvDefault -> 0
            tvDone -> 1
            else -> 2
        }
        refreshTabs(id)
        onSelectListener?.invoke(id)
        dismiss()

    }

    override fun onShowing() {
        refreshViews()
    }
}
