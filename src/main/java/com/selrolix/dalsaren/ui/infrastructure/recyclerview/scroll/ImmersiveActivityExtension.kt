/*
 * Switches the hosting activity's immersive flag from vertical scroll distance: past half of
 * thresholdDistance it turns immersive, and below that it turns back.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.scroll

import androidx.recyclerview.widget.RecyclerView

import com.selrolix.dalsaren.common.base.ImmersiveActivity

/**
 * 根据滚动距离切换 [ImmersiveActivity] 的沉浸状态
 */
class ImmersiveActivityExtension(
        val thresholdDistance: Int = 1440
) : LCRecyclerWatcher.WatcherExtension {
    override fun onNewProgress(progressX: Int, progressY: Int, recyclerView: RecyclerView) {
        // The RecyclerView's context must be an ImmersiveActivity; any other context makes this
        // cast throw.
        val immersive = (recyclerView.context as ImmersiveActivity).isImmersive
        // With the default 1440, progressY above 720 gives a ratio over 0.5; e.g. 800 gives about
        // 0.56 and turns immersive on.
        val shouldBeImmersive = (progressY.toDouble() / thresholdDistance).coerceIn(0.0, 1.0) > 0.5
        // Assigns only on a real change, so repeated scroll callbacks don't reset the same state.
        if (immersive != shouldBeImmersive) {
            (recyclerView.context as ImmersiveActivity).isImmersive = shouldBeImmersive
        }
    }
}
