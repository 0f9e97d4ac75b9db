package com.selrolix.dalsaren.ui.story.album

import android.view.View

class EnableGenericViewRunnable(private val view: View) : Runnable {
    /**
     * Ends the 300 ms tap lockout set by BackButtonClickListener.
     */
    override fun run() {
        view?.isEnabled = true
    }

}
