/*
 * Shares a post with text and an image to Weibo. Construction installs the Weibo SDK with an
 * AuthInfo built from the app key, redirect URL and scope list. shareWeibo creates one
 * WbShareHandler from the first activity it receives, registers it, and reuses it on later calls.
 * It sends the text and raw image bytes as one WeiboMultiMessage.
 */
package app.share

import android.app.Activity
import android.content.Context
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareHandler

class WeiboShare(context: Context) {
    private var shareHandler: WbShareHandler? = null

    init {
        // The Weibo SDK is installed with the app key, redirect URL and requested scopes each time
        // a WeiboShare is made.
        WbSdk.install(
            context, AuthInfo(
                context,
                "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
            )
        )
    }

    fun shareWeibo(text: String, imageData: ByteArray, activity: Activity) {
        // The handler stays bound to the first Activity passed in; later calls with another
        // activity still share through it.
        if (shareHandler == null) {
            shareHandler = WbShareHandler(activity)
            shareHandler!!.registerApp()
        }
        val multiMessage = WeiboMultiMessage()

        // 设置文本对象
        val textObject = TextObject()
        textObject.text = text
        multiMessage.textObject = textObject

        // 设置图片对象
        val image = ImageObject()
        image.imageData = imageData
        multiMessage.imageObject = image
        shareHandler!!.shareMessage(multiMessage, false)
    }

    companion object
}
