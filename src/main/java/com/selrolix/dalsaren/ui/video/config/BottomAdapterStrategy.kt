/*
 * Lists the placement strategies for the bottom bar, each with a Chinese label describing how the
 * layout fits.
 */
package com.selrolix.dalsaren.ui.video.config

enum class BottomAdapterStrategy(val label: String) {
    DEFAULT("默认位置"),
    BOTTOM_HOLD_MAX("不覆盖状态栏,底部可以完美放下"),
    BOTTOM_HOLD_MIN("不覆盖状态栏,底部使用最小阈值可以放下"),
    BOTTOM_HOLD_AND_COVER_STATUS_BAR("覆盖状态栏,底部使用最小阈值"),
    BOTTOM_OVER_LAPPING("重叠摆放,上下均分距离，底部向上偏移")
}
