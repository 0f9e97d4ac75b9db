/*
 * Fluent setters for a link list item's id, feed link and bind callback, each returning the model
 * for chaining.
 */
package app.flow.banner;

import com.airbnb.epoxy.OnModelBoundListener;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface BannerModel {
    BannerModel id(CharSequence charSequence);

    BannerModel link(FlowFeed.Link link);

    BannerModel onBind(OnModelBoundListener<BooleanNoOpConsumer, FragmentUtils.LinkBaseHolder> listener);
}
