/*
 * Holds one video-playback tracking session: an id, a start value, a mutable longest-play value
 * and an end flag.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.common.LCryptoUtil
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2

data class VideoTrackSession(
    val id: String = generateSessionId(),
    val start: Long = 0,
    var longestPlay: Long = 0,
    val end: Boolean = false
) {
    companion object {

        fun generateSessionId(): String {
            // Concatenates user id, current time in milliseconds, device id and a closing brace,
            // then passes that text to LCryptoUtil.encrypt; each default-constructed session calls
            // this anew.
            return LCryptoUtil.encrypt(UserRegistry2.getUserId()
                    + System.currentTimeMillis() + UserRegistry.getDeviceId() + "}")
        }
    }

}
