/*
 * Binds a FlowFeed.Banner into the BannerView that BannerHolder looks up by
 * R.id.v2_home_flow_banner_view. A fresh bind always calls setBanner with true. A rebind after a
 * LegacyBannerModel reads the view's screen position into the shared location array, then picks
 * false or true from the y value.
 */
package app.flow.banner

import app.analytics.event.Logger
import app.base.EpoxyModel
import app.base.HolderModel
import app.base.ModelHolder
import app.base.bind
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.BannerView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

abstract class BannerModelBase : HolderModel<BannerModelBase.BannerHolder>() {

    companion object {
        internal const val TAG = "BannerViewModel"
    }

    /**
     * Must be assigned before any bind, because reading an unset lateinit property throws.
     */
    lateinit var banner: FlowFeed.Banner

    @JvmField
    val location = IntArray(2)

    override fun unbind(holder: BannerHolder) {
        super.unbind(holder)
    }

    override fun bind(holder: BannerHolder) {
        holder.bind(banner)
    }

    override fun bind(holder: BannerHolder, previouslyBoundModel: EpoxyModel<*>) {

        // Rebinds after any other previous model type leave the view as it was.
        if (previouslyBoundModel is LegacyBannerModel) {
            previouslyBoundModel.banner()
            val bannerView: BannerView = holder.bannerView
            bannerView.getLocationOnScreen(location)
            Logger.log(
                TAG,
                "BannerViewModel--bind location = (" + location[0] + "," + location[1] + ") "
            )
            // A view scrolled above the screen is refreshed without the animated bind
            if (location[1] < 0) {
                bannerView.setBanner(
                    banner, false
                )
            } else {
                holder.bind(banner)
            }
        }
    }

    class BannerHolder : ModelHolder() {
        val bannerView: BannerView by bind(R.id.v2_home_flow_banner_view)

        fun bind(banner: FlowFeed.Banner) {
            bannerView.setBanner(banner, true)
        }
    }


}
