/*
 * Waits delay milliseconds, then invalidates the fragment only if the app is in the background by
 * then.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.delay

suspend fun onPauseDelay(delay: Long, fragment: FlowFragment) {
    delay(delay)
    if (AppUtils.sharedInstance.isInBackground()) {
        fragment.invalidate()
    }
}
