/*
 * Re-enables the view after PrimeClickListener's 300 ms lockout and skips a null view.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View

class EnablePrimeViewRunnable(val view: View?) : Runnable {

    override fun run() {
        view?.isEnabled = true
    }
}
