/*
 * Wraps an Int style code as a value class and maps a dark or light flag onto one of two final
 * codes, 3 for dark and 2 for light. A code that already matches the requested brightness is
 * returned unchanged.
 */
package com.draberia.dalsaren.common.ui.listener

/**
 * App 样式状态。
 */
@JvmInline
value class LcStyleState(val state: Int) {

    /**
     * 根据明暗模式解析应该进入的最终样式状态。
     *
     * 行为约定：
     * - 若当前状态已是目标明暗对应的状态，则直接返回原值
     * - 否则按目标明暗返回对应状态
     */
    fun resolveState(isDark: Boolean): LcStyleState {
        if (state == LC_STATE_OBSIDIAN_LIGHT) {
            stateForTheme(isDark)
        }
        // Example: state 3 with isDark true returns this, while state 1 with isDark false falls
        // through and yields state 2.
        if ((if (isDark) LC_STATE_OBSIDIAN_DARK else LC_STATE_CLASSIC_LIGHT) == state) {
            return this
        }
        return stateForTheme(isDark)
    }

    /**
     * 根据明暗模式返回最终状态：
     * - 浅色 → [LC_STATE_CLASSIC_LIGHT]
     * - 深色 → [LC_STATE_OBSIDIAN_DARK]
     */
    fun stateForTheme(isDark: Boolean): LcStyleState {
        return if (isDark) LcStyleState(LC_STATE_OBSIDIAN_DARK) else LcStyleState(LC_STATE_CLASSIC_LIGHT)
    }

    fun isDarkState(): Boolean {
        return state == LC_STATE_OBSIDIAN_DARK
    }

    companion object {
        const val LC_STATE_OBSIDIAN_LIGHT = 1
        const val LC_STATE_CLASSIC_LIGHT = 2
        const val LC_STATE_OBSIDIAN_DARK = 3

        val defaultState = LcStyleState(LC_STATE_OBSIDIAN_LIGHT)
    }
}
