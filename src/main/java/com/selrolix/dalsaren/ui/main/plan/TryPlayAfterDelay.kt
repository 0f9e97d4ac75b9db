/*
 * Waits millis, then calls tryPlayRecipeVideo with true.
 */
package com.selrolix.dalsaren.ui.main.plan

import kotlinx.coroutines.delay

/**
 * 延迟后执行
 */
suspend fun PlanFeedFragment.tryPlayAfterDelay(millis: Long) {
    delay(millis)
    viewModel.tryPlayRecipeVideo(true)
}
