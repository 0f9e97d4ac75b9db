/*
 * Binds a FlowFeed.Banner and its categoryId to a BannerView for an Epoxy list. The full bind
 * hands both values to the view. The bind that receives the previously bound model compares flag
 * fields of the old and new banner and makes only the matching BannerView calls. Play state and
 * recipe data are refreshed separately. Both properties are lateinit, so they must be assigned
 * before any bind or updatePlayState call, or reading them throws.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.BannerView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.util.LCLogger

abstract class BannerViewModel : EpoxyModelWithHolder<BannerViewModel.BannerViewModelHolder>() {

    companion object {

    }

    // BannerViewModel_ declares its own chained setBanner/setCategoryId and getBanner: other JVM names here.
    @get:JvmName("bannerValue") @set:JvmName("assignBanner")
    lateinit var banner: FlowFeed.Banner

    @set:JvmName("assignCategoryId")
    lateinit var categoryId: String

    /**
     * Full bind for a fresh holder; diff updates go through the two-argument bind below.
     */
    override fun bind(holder: BannerViewModelHolder) {
        holder.bannerView.setBanner(banner, categoryId)
    }

    override fun unbind(holder: BannerViewModelHolder) {
        super.unbind(holder)
        // Runs after the base unbind and resets the view's recipe state as the holder is released.
        holder.bannerView.refreshRecipes()
    }

    class BannerViewModelHolder: BaseHolder() {
        val bannerView: BannerView by bindView(R.id.banner_view)
    }

    fun updatePlayState(holder: BannerViewModelHolder) {
        // Any value other than 1 resets recipes instead of selecting one.
        if (banner.shouldPlay == 1) {
            // Fall back to the first recipe when no recipe id to play is given
            holder.bannerView.selectRecipe(banner.shouldPlayRecipeId.takeIf { it.isNotEmpty() } ?: banner.recipes.firstOrNull()?.id.orEmpty())
        } else {
            holder.bannerView.refreshRecipes()
        }
    }

    /**
     * Here model is the previously bound model; each changed flag triggers only its own update.
     */
    override fun bind(holder: BannerViewModelHolder, model: EpoxyModel<*>) {
        if (model is BannerViewModel_) {
            val oldBanner = model.banner
            LCLogger.logDebug("BannerViewModel", "id:${banner.id}- 是否强制刷新播放状态:${oldBanner.shouldForceRefreshPlayState != banner.shouldForceRefreshPlayState}")
            // 是否需要刷新收藏态
            if (oldBanner.shouldRefreshCollectState != banner.shouldRefreshCollectState) {
                holder.bannerView.setData(banner.recipes)
            }

            // The else-if makes play state update once per bind even when both play flags changed.
            if (oldBanner.shouldForceRefreshPlayState != banner.shouldForceRefreshPlayState) {
                updatePlayState(holder)
            } else if (oldBanner.shouldPlay != banner.shouldPlay) {
                updatePlayState(holder)
            }

            // This check and the darkmode check are independent, so both can reload the data in
            // one bind, with true and then false as the second argument.
            if (oldBanner.refreshAll != banner.refreshAll) {
                holder.bannerView.setData(banner.recipes, true)
            }

            if (oldBanner.darkmode != banner.darkmode) {
                holder.bannerView.setData(banner.recipes, false)
            }
        }
    }
}
