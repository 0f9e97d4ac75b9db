/*
 * Forwards each Epoxy bind of a feed entry row to the CollectRequest callback, so its invoke_2
 * runs whenever that row is bound or rebound.
 */
package com.app.core.ui.flow.banner;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.app.core.ui.flow.banner.model.FeedEntryModel;
import com.app.core.ui.flow.banner.model.FeedEntryView;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class ArticleItem<T extends EpoxyModel<?>, V> implements OnModelBoundListener<FeedEntryModel, FeedEntryView.Holder> {
    /**
     * Feed item this listener was created for.
     */
    public final FlowFeed group;
    public final CollectRequest request;

    @Override // com.airbnb.epoxy.OnModelBoundListener
    public final void onModelBound(FeedEntryModel model, FeedEntryView.Holder view, int i) {
        // The bound model, view and position are not passed on; the callback runs on every bind.
        this.request.invoke_2();
    }

    public ArticleItem(FlowFeed flowFeed, CollectRequest request) {
        this.group = flowFeed;
        this.request = request;
    }
}
