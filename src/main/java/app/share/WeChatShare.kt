/*
 * Sends text, web page, image and mini-program messages to WeChat through the OpenSDK. The init
 * block creates one IWXAPI from the application context and registers the app id, and every share
 * method reuses that registered instance. Each share method builds a media object and wraps it in
 * a WXMediaMessage. It then sets a transaction string from buildTransaction, picks a scene and
 * calls sendReq. shareText and shareWebpage choose chat or timeline from their type argument,
 * while shareImage always targets the timeline and shareMiniProgram always targets a chat.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.share.module.base.BitmapPngEncoder
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatShare(val context: Context) {
    private val wxApi: IWXAPI

    init {
        // The application context keeps the API from holding the caller's Activity, and the third
        // argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(context.applicationContext, "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    val isWeChatInstalled: Boolean
        get() = wxApi.isWXAppInstalled()

    fun buildTransaction(type: String?): String {
        // The result is the prefix followed by the current time in milliseconds. For example,
        // "img" at 1700000000000 gives "img1700000000000", and a null type gives just
        // "1700000000000".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun shareText(text: String, type: Int) {
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("appdata")
        req.message = buildTextMessage(text)
        // type 3 shares to a chat, anything else to the timeline
        req.scene = if (type == 3) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        wxApi.sendReq(req)
    }

    fun shareWebpage(url: String, title: String, des: String, thumbData: ByteArray, type: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = des
        msg.thumbData = thumbData
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // Same rule as shareText: only type 3 selects the chat scene, and any other value goes to
        // the timeline.
        req.scene = if (type == 3) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        wxApi.sendReq(req)
    }

    fun buildTextMessage(text: String): WXMediaMessage {
        val textObject = WXTextObject()
        textObject.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        msg.description = text
        return msg
    }

    fun shareImage(path: String) {
        if (path.isEmpty()) return
        // An empty path, or a file that BitmapFactory cannot decode, ends the call without sending
        // anything.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val imageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage(imageObject)
        // The full bitmap goes into the image object, and a 100x100 copy becomes the thumbnail.
        // Scaling ignores the aspect ratio, so a 400x200 image is squeezed to 100x100 before
        // BitmapPngEncoder turns it into bytes.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        msg.thumbData = BitmapPngEncoder.toOutputStream(scaledBitmap).toByteArray()
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        wxApi.sendReq(req)
    }

    fun shareMiniProgram(url: String, userName: String, path: String, title: String, des: String, thumbData: ByteArray) {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = url
        // Only the release build of the mini program is targeted; userName and path select the
        // mini program and the page inside it.
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        miniProgramObj.userName = userName
        miniProgramObj.path = path
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = des
        msg.thumbData = thumbData
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxApi.sendReq(req)
    }

    companion object
}
