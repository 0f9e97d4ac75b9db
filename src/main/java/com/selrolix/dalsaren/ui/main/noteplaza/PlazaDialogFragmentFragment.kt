/*
 * Builds a dialog's view in code: a vertical layout with a 50dp titled toolbar above a container
 * that takes the rest of the height. The views are created lazily on first use of rootView, which
 * onCreateView returns, and onViewCreated then loads a PlazaNotesFragment into the container. The
 * toolbar's back action dismisses the dialog, and dark mode changes are passed on to the toolbar.
 */
package com.selrolix.dalsaren.ui.main.noteplaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNotesFragment
import com.selrolix.dalsaren.util.view.ChunchunToolbar

import kotlin.LazyThreadSafetyMode

class PlazaDialogFragmentFragment : BasicDialogFragment(true, false) {

    private val rootView: LinearLayout by lazy(mode = LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParams)
            addView(toolbar)
            addView(fragmentContainerView)
        }
    }

    private val toolbar: ChunchunToolbar by lazy(mode = LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).also {
            it.layoutParams =
                FrameLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dpToPxInt(50))
            // dismissAllowingStateLoss lets the back action close the dialog even after state has
            // been saved.
            it.backListener = {
                dismissAllowingStateLoss()
            }
            it.titleText = "笔记广场"
        }
    }

    private val fragmentContainerView: FrameLayout by lazy(mode = LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            // A generated id gives the child fragment transaction a container to target; without
            // an id the replace could not find this view.
            id = View.generateViewId()
            // Zero height with weight 1 makes the container fill whatever height the toolbar
            // leaves.
            layoutParams =
                LinearLayout.LayoutParams(ViewUtil.matchParent, 0)
                    .also { it.weight = 1F }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = rootView

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        toolbar.darkMode = darkMode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction().replace(
            fragmentContainerView.id,
            PlazaNotesFragment()
        ).commit()
    }
}
