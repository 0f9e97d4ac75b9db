package com.selrolix.dalsaren.ui.infrastructure.recyclerview.scroll

import androidx.recyclerview.widget.RecyclerView

import com.selrolix.lcactionbar.actionbar.adjustopacity.AOActionBar

/**
 * 调节 AOActionBar 透明度的 ~Watcher Extension~
 * 可以配置 [thresholdDistance] 指定一个距离值，移动累积的距离达到这个值后，就认为 AOActionBar 的透明度达到最大
 * 默认为 1440px
 */
class AOActionBarExtension(
        val bar: AOActionBar,
        val thresholdDistance: Int = 1440
) : LCRecyclerWatcher.WatcherExtension {
    override fun onNewProgress(progressX: Int, progressY: Int, recyclerView: RecyclerView) {
        // Maps scroll to a 0..1 tint: with the default 1440, progressY 720 gives 0.5. Negative
        // progress clamps to 0, anything past 1440 to 1.
        bar.adjustTint((progressY.toDouble() / thresholdDistance).coerceIn(0.0, 1.0))
    }
}
