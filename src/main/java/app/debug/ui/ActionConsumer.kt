/*
 * Shows a share row in a multi-type list and, when tapped, opens the share screen with two
 * ready-made shares and records a share event. The view type links ShareItem rows to this provider
 * and its layout. Each bound row gets a fixed top margin. The click path turns the default avatar
 * into image bytes, builds the shares and starts the activity.
 */
package app.debug.ui

import android.content.Intent
import androidx.core.graphics.drawable.toBitmap
import app.analytics.event.EventTracker
import app.base.dipToPx
import app.base.setTopMargin
import app.debug.ui.model.ShareItem
import app.share.bitmap.byteArray
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.shareloginlib.Share
import com.selrolix.dalsaren.ui.base.ShareActivityV2

class ActionConsumer: BaseItemProvider<ShareItem, BaseViewHolder>() {
    /**
     * The adapter uses this number to pick this provider for a row, so it is set apart from
     * BannerModel's 100.
     */
    override fun viewType() = 108

    override fun layout() = R.layout.item_shareitem

    override fun convert(helper: BaseViewHolder, data: ShareItem, position: Int) {
        // 56 dip is scaled by screen density, so on a 3x screen the margin is 168 px.
        helper.itemView.setTopMargin(56.dipToPx(helper.itemView.context).toInt())
    }

    override fun onClick(helper: BaseViewHolder, data: ShareItem, position: Int) {
        // Nothing is shared when the image can't be loaded or encoded
        val bitmap = mContext.getDrawable(R.drawable.img_default_avatar)?.toBitmap()?.byteArray() ?: return
        val share = Share(title = "看视频学做饭，厨房新手也能轻松做好菜",
            content = "",
            url = "https://app.example/app/download?utm_source=app&utm_medium=issue&utm_campaign=set",
            image = bitmap,
            imageUrl = "http://img.example/117fff6bba4e4a2eb8ded02fe9c9eddb_1024w_1024h.png"
        )
        // The two shares use the same link and image bytes and differ only in title;
        // generateBundle gets them in this order.
        val share2 = Share(title = "推荐给你一个看视频学做饭的App，我已经轻松解决温饱～",
            content = "",
            url = "https://app.example/app/download?utm_source=app&utm_medium=issue&utm_campaign=set",
            image = bitmap,
            imageUrl = "http://img.example/117fff6bba4e4a2eb8ded02fe9c9eddb_1024w_1024h.png")
        mContext.startActivity(Intent(mContext, ShareActivityV2::class.java).apply {
            putExtras(ShareActivityV2.generateBundle(share, share2))
        })
        // The event is tracked after the activity starts, with the second share's link and the
        // "setting" label.
        EventTracker.trackShare("", "", share2.url, "setting")
    }

    companion object
}
