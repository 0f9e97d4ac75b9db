package com.selrolix.dalsaren.ui.story.album

import android.view.View

/**
 * Re-enables the given view when run; a null view is skipped. Ends the 300 ms tap lockout set by
 * BackButtonClickListener.
 */
class EnableGenericViewRunnable(val view: View?) : Runnable {
    override fun run() {
        view?.isEnabled = true
    }
}
