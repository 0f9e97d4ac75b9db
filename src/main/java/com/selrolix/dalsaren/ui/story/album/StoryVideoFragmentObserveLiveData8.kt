package com.selrolix.dalsaren.ui.story.album

import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class StoryVideoFragmentObserveLiveData8(private val fragment: StoryVideoFragment) {

    suspend operator fun invoke(refreshing: Boolean) {
        if (!refreshing) {
            // Example: opened 120 ms ago gives 180 ms; past 300 ms gives 0. The clamped delay is
            // shifted into the upper 16 bits.
            val refreshLayout: SmartRefreshLayout = fragment.binding.refreshLayout
            // finish the refresh, waiting out what is left of 300 ms since it was opened
            refreshLayout.i(
                Math.min(Math.max(0, 300 - (System.currentTimeMillis() - refreshLayout.C0).toInt()), 300) shl 16,
                false
            )
        }
    }

}
