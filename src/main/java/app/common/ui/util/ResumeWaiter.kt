/*
 * Polls a fragment off the UI thread and posts an action to its activity once the fragment is
 * resumed. It gives up if the fragment is destroyed first.
 */
package app.common.ui.util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class ResumeWaiter(private val fragment: Fragment, private val action: () -> Unit) : Runnable {

    override fun run() {
        while (!fragment.isResumed) {
            if (fragment.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            // Polls about once every 16 ms.
            Thread.sleep(16)
        }
        Thread.sleep(16)
        // Rechecks after the extra wait, so the action is skipped if the fragment paused in
        // between.
        if (fragment.isResumed)
            (fragment.context as Activity).runOnUiThread(action)
    }

}
