/*
 * Shows a banner row's title with a fixed top margin. When tapped, it tries to attach a video
 * player to the row's view and gives it the banner's video URL.
 */
package app.debug.ui

import android.widget.TextView
import app.base.dipToPx
import app.base.setTopMargin
import app.debug.ui.model.BannerItem
import app.video.VideoPlayer
import app.video.attach
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class BannerModel: BaseItemProvider<BannerItem,BaseViewHolder>() {
    /**
     * Links BannerItem rows to this provider, apart from ActionConsumer's 108.
     */
    override fun viewType() = 100

    override fun layout() = R.layout.item_mcmodel_live_banner

    override fun convert(helper: BaseViewHolder, data: BannerItem, position: Int) {
        helper.getView<TextView>(R.id.innerTv).text = data.title
        helper.itemView.setTopMargin(56.dipToPx(helper.itemView.context).toInt())
    }

    override fun onClick(helper: BaseViewHolder, data: BannerItem, position: Int) {
        var videoPlayer: VideoPlayer? = null
        try {
            // Only IllegalStateException is caught, so videoPlayer stays null and setData below is
            // skipped.
            videoPlayer = helper.itemView.attach()
        } catch (e: IllegalStateException) {
            // No player for this view; the click is ignored
        }
        videoPlayer?.setData(data.videoUrl)
    }

    companion object
}
