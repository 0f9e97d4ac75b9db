// Stand-in for the splash ad overlay: no ad SDK is part of this build, so no ad is ever shown and
// the overlay finishes as soon as it starts.
package com.selrolix.dalsaren.ui.main.home

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

class SplashAdOverlayController(
    private val activity: FragmentActivity,
    private val container: FrameLayout,
    private val borderDp: Int = 0,
    private val onShowStart: (() -> Unit)?,
    private val onFinished: () -> Unit,
) {
    private var finished = false

    /** With no ad to show, this ends the overlay at once; onShowStart never runs. */
    fun start() {
        finish()
    }

    fun destroy() {
        finished = true
    }

    private fun finish() {
        if (finished) return
        finished = true
        onFinished()
    }
}
