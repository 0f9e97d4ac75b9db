/*
 * Runnable that sets the fragment's fastOrBackStateView to GONE, removing it from layout.
 */
package com.selrolix.dalsaren.ui.story

import android.view.View

internal class HideFastOrBackCenterViewRunnable(private val storyRecipeVideoFragment: StoryRecipeVideoFragment) :
    Runnable {
    override fun run() {
        storyRecipeVideoFragment.fastOrBackStateView.visibility = View.GONE
    }
}
