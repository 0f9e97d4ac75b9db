/*
 * Waits delay milliseconds, then tries to play the recipe video and tracks the banner.
 */
package com.selrolix.dalsaren.ui.main.flow

import kotlinx.coroutines.delay

suspend fun tryPlayDelay(delay: Long, fragment: FlowFragment) {
    delay(delay)
    fragment.viewModel.tryPlayRecipeVideo(true)
    fragment.trackBanner()
}
