/*
 * Waits the given milliseconds, then asks the home view model to update the follow list;
 * cancelling during the wait skips the update.
 */
package com.selrolix.dalsaren.ui.main.home

import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.delay

suspend fun retryResumeAfterDelay(delayMillis: Long, activity: HomeActivity) {
    delay(delayMillis)
    LCLogger.logDebug("notification", "adapter-header ----- 更新用户的关注列表")
    activity.viewModel.updateFollowList()
}
