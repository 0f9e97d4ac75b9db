/*
 * Defines five screen categories in declared order, each carrying a fixed label string.
 */
package com.selrolix.dalsaren.ui.video.config

enum class ScreenAdapterStrategy(val label: String) {
    SQUARE("方形"),
    TRANSITION("方形-标准之间"),
    NORMAL("标准"),
    LONG("长屏"),
    SUPER_LONG("超长屏"),
}
