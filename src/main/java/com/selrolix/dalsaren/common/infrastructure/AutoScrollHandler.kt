/*
 * Drives the timed display of text chunks on a VerticalTextview, and needs a non-null looper.
 * Message 2 shows the view's next chunk and posts itself again. The chain stops when the view is
 * paused, has no segments left or yields an empty chunk. Message 3 cancels the pending tick.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.draberia.dalsaren.common.net.error.ApiErrorParser

class AutoScrollHandler(private val textview: VerticalTextview, looper: Looper?) :
    Handler(looper!!) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            2 -> {
                try {
                    if (textview.paused) {
                        return
                    }
                    textview.paused = false
                    if (textview.pendingSegments.size <= 0) {
                        return
                    }
                    val nextText = textview.nextText
                    if (nextText.isEmpty()) {
                        return
                    }
                    textview.setText(nextText)
                    textview.lastShowTime = System.currentTimeMillis()
                    // Each chunk stays up charDelay ms per character, so 12 characters at 150 ms
                    // give 1800 ms.
                    textview.displayDuration = textview.charDelay * nextText.length
                    sendEmptyMessageDelayed(2, textview.displayDuration)
                } catch (e: Exception) {
                    val tag = ApiErrorParser.TAG
                }
            }
            3 -> removeMessages(2)
        }
    }

}
