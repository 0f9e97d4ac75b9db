/*
 * Re-enables the view after ToggleClickListener's 400 ms lockout and skips a null view.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View

class EnableViewDelayedRunnable(val view: View?) : Runnable {
    override fun run() {
        view?.isEnabled = true
    }
}
