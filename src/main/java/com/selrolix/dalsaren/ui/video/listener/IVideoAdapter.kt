package com.selrolix.dalsaren.ui.video.listener

/**
 * Its only method has a default body, so implementing classes must override nothing.
 */
interface IVideoAdapter {
    // 默认返回 false 子类用不到可以不处理
    fun isFullScreen(): Boolean {
        return false
    }
}
