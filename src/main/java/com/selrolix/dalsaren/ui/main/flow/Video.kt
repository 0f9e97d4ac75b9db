/*
 * Implementers supply an Int shouldPlay plus square and regular image and video URLs, all
 * non-null.
 */
package com.selrolix.dalsaren.ui.main.flow

/**
 * 屏幕视频播放状态
 */
interface Video {
    val shouldPlay: Int
    val squareImageUrl: String
    val imageUrl: String
    val videoUrl: String
    val squareVideoUrl: String

    companion object {
        /**
         * 视频开始播放
         */
        const val begin = true

    }

}
