/*
 * Binds the share-the-app row and, on a tap, opens LCShareActivity with share content for four
 * platforms. convert only sizes the row and colors its title. onClick reads the title, timeline
 * title and download-URL strings and builds one SharePlatformModel each for WX, PYQ, Weibo and QQ.
 * These go into ShareActivityArgs together with a separate default WX model.
 */
package com.selrolix.dalsaren.ui.settings

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.argumentSerializable
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.safeSetHeight
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.share.LCShareActivity
import com.selrolix.dalsaren.ui.share.ShareActivityArgs

class PreferenceLanfanItemProvider : BaseItemProvider<PreferenceShareLanfanItem>() {
    override val layoutId: Int get() {
        return com.selrolix.dalsaren.R.layout.item_preference_telllanfan
    }

    override fun convert(helper: BaseViewHolder, item: PreferenceShareLanfanItem) {
        helper.itemView.safeSetHeight(GenericPreferenceAdapter.itemHeightDip)
        // R here is com.chad.library.R from the imports, so this id comes from the adapter
        // library's resources, while the layout id above is the app's R.
        val titleText = helper.getView<TextView>(R.id.title)
        if (DarkModelUtil.isDarkMode) {
            titleText.setTextColor(Color.WHITE)
        } else {
            titleText.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    override val itemViewType: Int get() {
        return GenericPreferenceAdapter.TYPE_PREFERENCE_SHARE_LANFAN
    }

    override fun onClick(
        helper: BaseViewHolder, view: View, data: PreferenceShareLanfanItem, position: Int
    ) {
        val shareTitle = context.getString(com.selrolix.dalsaren.R.string.share_title_type_one)
        // Weibo and Moments get their own title
        val timelineShareTitle = context.getString(com.selrolix.dalsaren.R.string.share_title_type_two)
        // This download URL string is used as the description for WX and as the web page URL for
        // QQ, Weibo and PYQ.
        val shareText = context.getString(com.selrolix.dalsaren.R.string.share_web_app_download_url)
        // Every platform model below uses this same fixed remote image.
        val shareImageUrl = "http://tvax2.sinaimg.cn/crop.0.0.512.512.180/0075MZBhly1ftbrea1cz9j30e80e8q30.jpg?Expires=1564390075&ssig=78287DbmsX&KID=imgbed,tva"

        // All four models share the same source "setting", object type "app" and share type
        // "html". Only the title and the link field differ by platform.
        val wxModel = SharePlatformModel.WX(
            titleWx = shareTitle,
            imageUrlWx = shareImageUrl,
            desWx = shareText,
            shareSourceWx = "setting",
            objectTypeWx = "app",
            shareTypeWx = "html",
        )

        val qqModel = SharePlatformModel.QQ(
            titleQQ = shareTitle,
            imageUrlQQ = shareImageUrl,
            webPageUrlQQ = shareText,
            shareSourceQQ = "setting",
            objectTypeQQ = "app",
            shareTypeQQ = "html",
        )

        val wbModel = SharePlatformModel.Weibo(
            titleWeibo = timelineShareTitle,
            imageUrlWeibo = shareImageUrl,
            webPageUrlWeibo = shareText,
            shareSourceWeibo = "setting",
            objectTypeWeibo = "app",
            shareTypeWeibo = "html",
        )

        val pyqModel = SharePlatformModel.PYQ(
            titlePyq = timelineShareTitle,
            imageUrlPyq = shareImageUrl,
            webPageUrlPyq = shareText,
            shareSourcePyq = "setting",
            objectTypePyq = "app",
            shareTypePyq = "html",
        )

        // The args get their own WX model, whose shareTypeWx is empty, apart from the list. The
        // list order is WX, PYQ, Weibo, QQ. argumentSerializable attaches the args to the intent
        // before the activity starts.
        context.startActivity(
            Intent(context, LCShareActivity::class.java).argumentSerializable(
                ShareActivityArgs(
                    model = SharePlatformModel.WX(
                        titleWx = shareTitle,
                        imageUrlWx = shareImageUrl,
                        desWx = shareText,
                        shareSourceWx = "setting",
                        objectTypeWx = "app",
                        shareTypeWx = "",
                    ),
                    list = mutableListOf(wxModel, pyqModel, wbModel, qqModel)
                )
            )
        )

    }
}
