/*
 * Drives social sharing through the Umeng share SDK. configure puts the application context, each
 * platform's keys and a FileProvider authority into the SDK's global config. share builds one
 * ShareAction per call: it picks the platform from the model's subtype, then the media from its
 * shareType. It reports progress through LcShareListener, which uses getPlatformName for display
 * names.
 */
package com.selrolix.dalsaren.shareloginlib

import android.app.Activity
import android.content.Context
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.utils.ContextUtil
import java.io.File

object LCShareUntil {

    @Suppress("UNUSED_VARIABLE")
    fun share(model: SharePlatformModel, activity: Activity, event: (Int, String, String) -> Unit) {
        // The listener is attached first, so every callback of this action reaches event. Weibo
        // titles get a fixed suffix appended, and other platforms send the title unchanged.
        val share = ShareAction(activity)
            .setCallback(LcShareListener(event))
            .withText(
                if (model is SharePlatformModel.Weibo) {
                    model.title + "@示例账号"
                } else {
                    model.title
                }
            )

        // A model that is not WX, Weibo, PYQ or QQ returns here before share() is called, so
        // nothing is shared and event never fires.
        val media = when (model) {
            is SharePlatformModel.WX -> {
                SHARE_MEDIA.WEIXIN
            }
            is SharePlatformModel.Weibo -> {
                SHARE_MEDIA.SINA
            }
            is SharePlatformModel.PYQ -> {
                SHARE_MEDIA.WEIXIN_CIRCLE
            }
            is SharePlatformModel.QQ -> {
                SHARE_MEDIA.QQ
            }
            else -> return
        }
        share.setPlatform(media)

        // A shareType other than mini, image or html attaches no media, so only the text is
        // shared.
        when (model.shareType) {
            "mini" -> {
                // Mini-program cards are built only for WX models, so a mini shareType on another
                // platform shares text only.
                if (model is SharePlatformModel.WX) {
                    val web = UMMin(model.webPageUrl)
                    web.setTitle(model.title)
                    web.setDescription(model.des)
                    // A bitmap thumbnail takes priority over imageUrl.
                    val bitmap = model.imageBitmap
                    if (bitmap != null) {
                        web.setThumb(UMImage(activity, bitmap))
                    } else {
                        web.setThumb(UMImage(activity, model.imageUrl))
                    }
                    web.setPath(model.path)
                    web.setUserName(model.userId)
                    share.withMedia(web)
                }
            }
            "image" -> {
                val imageInfo = "imageUrl = ${model.imageUrl} ,imageLocalPath = ${model.imageLocalPath}, imageBitmap = ${model.imageBitmap}"
                // The image source is chosen in this order: local file, then bitmap, then URL. For
                // example, a non-empty imageLocalPath wins even when imageBitmap is set.
                val image: UMImage = if (model.imageLocalPath.isNotEmpty()) {
                    UMImage(activity, File(model.imageLocalPath))
                } else if (model.imageBitmap != null) {
                    UMImage(activity, model.imageBitmap)
                } else {
                    UMImage(activity, model.imageUrl)
                }
                image.title = model.title
                image.description =model.des
                // A separate URL thumbnail is attached only when imageUrl is non-empty.
                if (model.imageUrl.isNotEmpty()) {
                    image.setThumb(UMImage(activity, model.imageUrl))
                }
                share.withMedia(image)
            }
            "html" -> {
                val web = UMWeb(model.webPageUrl)
                web.setTitle(model.title)
                web.setDescription(model.des)
                web.setThumb(UMImage(activity, model.imageUrl))
                share.withMedia(web)
            }
        }
        share.share()
    }

    fun configure(context: Context) {
        // For a package com.example.app this gives com.example.app.fileprovider, which is shared
        // by all three platforms.
        val authority = context.packageName + ".fileprovider"
        ContextUtil.setContext(context.applicationContext)
        PlatformConfig.setWeixin("WEIXIN_APP_ID", "WEIXIN_APP_ID")
        PlatformConfig.setWXFileProvider(authority)
        PlatformConfig.setSinaWeibo("SINA_APP_KEY", "SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html")
        PlatformConfig.setSinaFileProvider(authority)
        PlatformConfig.setQQZone("QQ_APP_ID", "QQ_APP_ID")
        PlatformConfig.setQQFileProvider(authority)
    }

    /**
     * Display names sent in listener events; any other platform falls back to the SDK's own name.
     */
    fun getPlatformName(platform: SHARE_MEDIA): String = when (platform) {
        SHARE_MEDIA.WEIXIN -> "微信"
        SHARE_MEDIA.WEIXIN_CIRCLE -> "朋友圈"
        SHARE_MEDIA.SINA -> "新浪"
        SHARE_MEDIA.QQ -> "QQ"
        SHARE_MEDIA.QZONE -> "QQ空间"
        else -> platform.getName()
    }
}
