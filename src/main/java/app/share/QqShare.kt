/*
 * Shares a link card to QQ through the Tencent SDK. The constructor creates one Tencent instance
 * from the given context, and shareToQq puts the target URL, title, image URL, summary and a fixed
 * app name into a Bundle, then passes it with the activity to shareToQQ.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.client.ui.share.platform.QqShareListener
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent

class QqShare(context: Context) {
    private val tencent: Tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context)

    fun shareToQq(
        activity: Activity, targetUrl: String, title: String, imageUrl: String,
        summary: String
    ) {
        val bundle = Bundle()
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl)
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl)
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary)
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "返回示例应用")
        // The SDK's default key type is used, so the URL, title, summary and image set above make
        // up the shared item.
        bundle.putInt(
            QQShare.SHARE_TO_QQ_KEY_TYPE,
            QQShare.SHARE_TO_QQ_TYPE_DEFAULT
        )
        // A new QqShareListener is passed as the listener on every call.
        tencent.shareToQQ(activity, bundle, QqShareListener())
    }

    companion object
}
