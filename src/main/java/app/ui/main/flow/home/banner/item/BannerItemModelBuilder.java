/*
 * Fluent builder for a banner item model; each setter returns the builder, so banner, id and bind
 * listener chain.
 */
package app.ui.main.flow.home.banner.item;

import app.model.listener.OnModelBoundListener;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface BannerItemModelBuilder {
    BannerItemModelBuilder bannerItem(FlowFeed.Banner banner);

    BannerItemModelBuilder id(CharSequence charSequence);

    BannerItemModelBuilder onBind(OnModelBoundListener<BannerItemModel, BannerItemBase.Holder> onModelBoundListener);
}
