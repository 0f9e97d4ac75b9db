/*
 * Builds a dialog with a toolbar above a FrameLayout and places a RecipeMenuFragment in that frame
 * as a child fragment. onCreateView returns the lazily built root, which builds the toolbar and
 * frame on first use. onViewCreated then fills the container.
 */
package com.selrolix.dalsaren.ui.main.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import unnamed.LayoutSizes
import unnamed.dp
import unnamed.withArguments

class RecipeMenuPreDialogFragment : BasicDialogFragment(true) {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these views must only be touched from one
     * thread.
     */
    private val toolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(LayoutSizes.width, 50.dp)
            titleText = "历史餐单"
            // The back button uses dismissAllowingStateLoss, so it does not throw after the state
            // has been saved.
            backListener = {
                dismissAllowingStateLoss()
            }
        }
    }
    private val frame by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            // This id lets replace(R.id.container, …) find the frame inside root.
            this.id = R.id.container
        }
    }

    private val root by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(frame)
        }
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        toolbar.isDarkMode = isDark
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // replace, not add, keeps a single RecipeMenuFragment in the container each time the view
        // is created.
        childFragmentManager.beginTransaction()
            .apply {
                val fragment = RecipeMenuFragment()
                fragment.withArguments(RecipeMenuFragment.Arguments(true))
                replace(R.id.container, fragment)
            }.commit()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        root
}
