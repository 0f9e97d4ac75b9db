/*
 * Epoxy bind listener for feed row items that hands each bind to the CollectRequest callback,
 * while also holding the outer action, the feed item and an index supplied by the caller.
 */
package com.app.core.ui.flow.banner;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.app.core.ui.flow.banner.model.FeedRowModel;
import com.app.core.ui.flow.banner.model.FeedRowView;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class FeedRowBoundListener<T extends EpoxyModel<?>, V> implements OnModelBoundListener<FeedRowModel, FeedRowView.Holder> {
    public final ClearHistoryAction outer;
    public final FlowFeed group;
    /**
     * Index given at construction, separate from the position Epoxy passes to onModelBound.
     */
    public final int index;
    public final CollectRequest request;

    @Override // com.airbnb.epoxy.OnModelBoundListener
    public final void onModelBound(FeedRowModel model, FeedRowView.Holder view, int i) {
        // Neither the stored index nor the bind position i is passed on; only invoke_2 is called.
        this.request.invoke_2();
    }

    public FeedRowBoundListener(ClearHistoryAction outer, FlowFeed flowFeed, int i, CollectRequest request) {
        this.outer = outer;
        this.group = flowFeed;
        this.index = i;
        this.request = request;
    }
}
