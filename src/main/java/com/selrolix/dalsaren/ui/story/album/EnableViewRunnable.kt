package com.selrolix.dalsaren.ui.story.album

import android.view.View

/**
 * Re-enables the view when run; a null view is skipped. Ends the 300 ms tap lockout set by
 * FinishActivityClickListener2.
 */
class EnableViewRunnable(val view: View?) : Runnable {
    override fun run() {
        view?.isEnabled = true
    }
}
