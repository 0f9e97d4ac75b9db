package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import com.selrolix.dalsaren.common.LCryptoUtil
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2

/**
 * 视频数据上报（每次播放视频的 session）
 * @param id session id
 * @param start 开始播放的时间戳
 * @param longestPlay 播放的时长
 * @param end 是否播放完毕
 */
data class VideoTrackSession(
    val id: String = generateSessionId(),
    val start: Long = 0,
    var longestPlay: Long = 0,
    val end: Boolean = false
)  {
    companion object {
        /**
         * The default id is computed per construction. It is the MD5 of user id, current
         * milliseconds and device id, so the same user and device in one millisecond get the same
         * id.
         */
        fun generateSessionId(): String {
            return LCryptoUtil.md5("${UserRegistry2.getId()}${System.currentTimeMillis()}${UserRegistry.getOrCreateDeviceId()}}")
        }
    }
}
