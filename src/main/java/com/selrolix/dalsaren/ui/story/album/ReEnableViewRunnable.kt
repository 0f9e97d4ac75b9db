/*
 * Runnable that re-enables the given view when it runs, which undoes a temporary disable.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View

class ReEnableViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view?.isEnabled = true
    }

}
