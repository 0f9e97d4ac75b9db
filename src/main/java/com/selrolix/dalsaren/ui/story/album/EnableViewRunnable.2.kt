package com.selrolix.dalsaren.ui.story.album

import android.view.View

class EnableViewRunnable(private val view: View) : Runnable {
    /**
     * Ends the 300 ms tap lockout set by FinishActivityClickListener2.
     */
    override fun run() {
        view?.isEnabled = true
    }

}
