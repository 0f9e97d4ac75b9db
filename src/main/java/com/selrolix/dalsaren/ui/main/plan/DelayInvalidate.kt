/*
 * After waiting millis, invalidates the fragment only if the app is in background.
 */
package com.selrolix.dalsaren.ui.main.plan

import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.delay

suspend fun PlanFeedFragment.delayInvalidate(millis: Long) {
    delay(millis)
    if (AppUtils.isInBackground()) {
        invalidate()
    }
}
