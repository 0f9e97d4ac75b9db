/*
 * Builds a dialog's layout in code: a vertical column with a 50dp toolbar above a container
 * filling the remaining height, into which PlazaNotesFragment is placed once the view exists. Back
 * on the toolbar dismisses the dialog, and dark-mode changes go to the toolbar. The views are
 * lazy, so the first read of rootView in onCreateView also creates the toolbar and container.
 */
package com.selrolix.dalsaren.ui.main.noteplaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNotesFragment

class PlazaDialogFragment : BaseSimpleDialog(true) {


    private val rootView by lazy(mode = LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                ViewUtil.matchParentLayoutParams(),
            )

            addView(toolbar)
            addView(fragmentContainerView)
        }
    }

    private val toolbar by lazy(mode = LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewUtil.matchParent(),
                DimensionUtil.dp(50),
            )

            // dismissAllowingStateLoss does not throw if the back press arrives after the state
            // was saved.
            setBackListener {
                dismissAllowingStateLoss()
            }
            setTitleText("笔记广场")
        }
    }

    private val fragmentContainerView by lazy(mode = LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            // A generated id lets the transaction in onViewCreated target this container.
            id = View.generateViewId()
            // Zero height with weight 1 gives the container all the height left below the toolbar.
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent(),
                0
            ).apply {
                weight = 1f
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return rootView
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)

        toolbar.setDarkMode(darkMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.beginTransaction()
            .apply {
                // replace, not add, removes any fragment already in the container before inserting
                // the new one.
                replace(fragmentContainerView.id, PlazaNotesFragment())
            }.commit()
    }


}
