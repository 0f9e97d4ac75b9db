/*
 * Adapts Umeng share callbacks to an (Int, String, String) event carrying a code, the platform's
 * display name and a message. The codes are 3 on start, 1 on success and -1 on error, and
 * cancellation reports nothing. Each reporting callback requires a non-null platform.
 */
package com.selrolix.dalsaren.shareloginlib

import android.util.Log
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class LcShareListener(event: (Int, String, String) -> Unit): UMShareListener {

    private val callback = event

    override fun onResult(media: SHARE_MEDIA?) {
        callback(1, LCShareUntil.getPlatformName(media!!), "分享成功")
    }

    override fun onCancel(media: SHARE_MEDIA?) {
    }

    override fun onError(media: SHARE_MEDIA?, error: Throwable?) {
        Log.e("LCShareUntil", "$media error:$error")
        callback(-1, LCShareUntil.getPlatformName(media!!), "分享错误:$error")
    }

    override fun onStart(media: SHARE_MEDIA?) {
        callback(3, LCShareUntil.getPlatformName(media!!), "开始分享...")
    }
}
