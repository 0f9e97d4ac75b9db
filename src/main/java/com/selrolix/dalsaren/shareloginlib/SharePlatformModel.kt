/*
 * Models content to share on social platforms as objects that can be passed as a Parcelable or
 * Serializable. The abstract base holds the content fields, and its private constructor means only
 * the four nested classes QQ, Weibo, PYQ and WX can extend it. Each of these forwards its own
 * constructor parameters to the base and supplies that platform's default name, icon resource and
 * label. The to* methods copy the current content into a new instance for another platform and let
 * callers override a few fields.
 */
package com.selrolix.dalsaren.shareloginlib

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Content to share plus the target platform; each subclass carries its platform's
 * display name, icon and label as defaults.
 */
abstract class SharePlatformModel private constructor(

    val icon: Int = 0,

    var title: String = "",

    var des: String = "",

    var imageLocalPath: String = "",

    var imageBitmap: Bitmap? = null,

    var imageUrl: String = "",

    var webPageUrl: String = "",

    var source: String = "",

    var name: String = "",

    var nameLabel: String = "",

    var shareSource: String = "",

    var objectType: String = "",

    var shareType: String = "",

    var extra: String = "",

) : Serializable, Parcelable {

    /**
     * QQ target. Parcelize writes only these primary-constructor properties, so a value assigned
     * later to an inherited var such as title is not the one carried through a Parcel.
     */
    @Parcelize
    class QQ(

        private var titleQQ: String = "",

        private var desQQ: String = "",

        private var imageLocalPathQQ: String = "",

        private var imageBitmapQQ: Bitmap? = null,

        private var imageUrlQQ: String = "",

        private var webPageUrlQQ: String = "",

        private var sourceQQ: String = "",

        private var nameQQ: String = "QQ",

        private var shareSourceQQ: String = "",

        private var objectTypeQQ: String = "",

        private var shareTypeQQ: String = "",

        private var iconQQ: Int = R.drawable.ic_qq,

        private var nameLabelQQ: String = "qq",

        ) : SharePlatformModel(
        iconQQ, titleQQ, desQQ, imageLocalPathQQ, imageBitmapQQ, imageUrlQQ,
        webPageUrlQQ, sourceQQ, nameQQ, nameLabelQQ, shareSourceQQ, objectTypeQQ, shareTypeQQ
    ), Parcelable

    /**
     * Weibo target whose default label is "weibo". toWeibo overrides this label with "sina", so
     * the two ways of building a Weibo give different nameLabel values.
     */
    @Parcelize
    class Weibo(

        private var titleWeibo: String = "",

        private var desWeibo: String = "",

        private var imageLocalPathWeibo: String = "",

        private var imageBitmapWeibo: Bitmap? = null,

        private var imageUrlWeibo: String = "",

        private var webPageUrlWeibo: String = "",

        private var sourceWeibo: String = "",

        private var nameWeibo: String = "微博",

        private var shareSourceWeibo: String = "",

        private var objectTypeWeibo: String = "",

        private var shareTypeWeibo: String = "",

        private var iconWeibo: Int = R.drawable.ic_weibo,

        private var nameLabelWeibo: String = "weibo",

        ) : SharePlatformModel(
        iconWeibo,
        titleWeibo,
        desWeibo,
        imageLocalPathWeibo,
        imageBitmapWeibo,
        imageUrlWeibo,
        webPageUrlWeibo,
        sourceWeibo,
        nameWeibo,
        nameLabelWeibo,
        shareSourceWeibo,
        objectTypeWeibo,
        shareTypeWeibo
    ), Parcelable

    /**
     * PYQ target with label "wechat_timeline". Its default name only applies when the class is
     * built directly, because toPYQ always passes a name.
     */
    @Parcelize
    class PYQ(

        private var titlePyq: String = "",

        private var desPyq: String = "",

        private var imageLocalPathPyq: String = "",

        private var imageBitmapPyq: Bitmap? = null,

        private var imageUrlPyq: String = "",

        private var webPageUrlPyq: String = "",

        private var sourcePyq: String = "",

        private var namePyq: String = "朋友圈",

        private var shareSourcePyq: String = "",

        private var objectTypePyq: String = "",

        private var shareTypePyq: String = "",

        private var iconPyq: Int = R.drawable.ic_pyq,

        private var nameLabelPyq: String = "wechat_timeline",

        ) : SharePlatformModel(
        iconPyq,
        titlePyq,
        desPyq,
        imageLocalPathPyq,
        imageBitmapPyq,
        imageUrlPyq,
        webPageUrlPyq,
        sourcePyq,
        namePyq,
        nameLabelPyq,
        shareSourcePyq,
        objectTypePyq,
        shareTypePyq
    ), Parcelable

    /**
     * WX is the only subclass with extra public fields, userId and path. Its title, shareSource,
     * objectType and shareType have no defaults, so every direct construction must supply them.
     */
    @Parcelize
    class WX(

        val userId: String = "",

        val path: String = "",

        private var titleWx: String,

        private var desWx: String = "",

        private var imageLocalPathWx: String = "",

        private var imageBitmapWx: Bitmap? = null,

        private var imageUrlWx: String = "",

        private var webPageUrlWx: String = "",

        private var sourceWx: String = "",

        private var nameWx: String = "微信",

        private var iconWx: Int = R.drawable.ic_wx,

        private var nameLabelWx: String = "wechat",

        private var shareSourceWx: String,

        private var objectTypeWx: String,

        private var shareTypeWx: String,

        ) : SharePlatformModel(
        iconWx,
        titleWx,
        desWx,
        imageLocalPathWx,
        imageBitmapWx,
        imageUrlWx,
        webPageUrlWx,
        sourceWx,
        nameWx,
        nameLabelWx,
        shareSourceWx,
        objectTypeWx,
        shareTypeWx
    ), Parcelable

    /**
     * Copies the shared text and URL fields into a QQ, which gets its default name, icon and
     * label. The bitmap is not copied, so the result's imageBitmap is always null.
     */
    fun toQQ() = QQ(
        titleQQ = this.title,
        desQQ = this.des,
        imageLocalPathQQ = this.imageLocalPath,
        imageUrlQQ = this.imageUrl,
        webPageUrlQQ = this.webPageUrl,
        sourceQQ = this.source,
        shareSourceQQ = this.shareSource,
        objectTypeQQ = this.objectType,
        shareTypeQQ = this.shareType,
    )

    /**
     * The caller can choose shareType, which defaults to this one. The bitmap defaults to null
     * rather than to this.imageBitmap, so a bitmap only reaches the WX when it is passed
     * explicitly. userId and path default to empty.
     */
    fun toWx(
        userId: String = "",
        path: String = "",
        shareType: String = this.shareType,
        imageBitmap: Bitmap? = null,
    ) = WX(
        userId = userId,
        path = path,
        titleWx = this.title,
        desWx = this.des,
        imageLocalPathWx = this.imageLocalPath,
        imageBitmapWx = imageBitmap,
        imageUrlWx = this.imageUrl,
        webPageUrlWx = this.webPageUrl,
        sourceWx = this.source,
        shareSourceWx = this.shareSource,
        objectTypeWx = this.objectType,
        shareTypeWx = shareType,
    )

    /**
     * Unlike the other converters, this one keeps the source's name unless a name is passed. For
     * example, QQ().toPYQ() yields name "QQ" with label "wechat_timeline" and the PYQ icon. The
     * image fields can be overridden, and the bitmap defaults to the current one.
     */
    fun toPYQ(
        name: String = this.name,
        shareType: String = this.shareType,
        imageUrl: String = this.imageUrl,
        imageLocalPath: String = this.imageLocalPath,
        imageBitmap: Bitmap? = this.imageBitmap,
    ) = PYQ(
        titlePyq = this.title,
        desPyq = this.des,
        imageLocalPathPyq = imageLocalPath,
        imageBitmapPyq = imageBitmap,
        imageUrlPyq = imageUrl,
        webPageUrlPyq = this.webPageUrl,
        sourcePyq = this.source,
        shareSourcePyq = this.shareSource,
        objectTypePyq = this.objectType,
        shareTypePyq = shareType,
        namePyq = name,
    )

    /**
     * Copies the shared fields without the bitmap, keeps shareType unless it is overridden, and
     * forces nameLabel to "sina". For example, a QQ with shareType "x" becomes a Weibo with its
     * default name, label "sina" and shareType "x".
     */
    fun toWeibo(
        shareType: String = this.shareType,
    ) = Weibo(
        titleWeibo = this.title,
        desWeibo = this.des,
        imageLocalPathWeibo = this.imageLocalPath,
        imageUrlWeibo = this.imageUrl,
        webPageUrlWeibo = this.webPageUrl,
        sourceWeibo = this.source,
        shareSourceWeibo = this.shareSource,
        objectTypeWeibo = this.objectType,
        shareTypeWeibo = shareType,
        nameLabelWeibo = "sina",
    )

}
