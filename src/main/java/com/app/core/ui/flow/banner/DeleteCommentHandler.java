/*
 * Epoxy bind listener for feed card rows that runs the CollectRequest callback's invoke_2 each
 * time a card is bound, keeping the outer action and feed item alongside that callback.
 */
package com.app.core.ui.flow.banner;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.app.core.ui.flow.banner.model.FeedCardModel;
import com.app.core.ui.flow.banner.model.FeedCardView;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class DeleteCommentHandler<T extends EpoxyModel<?>, V> implements OnModelBoundListener<FeedCardModel, FeedCardView.Holder> {
    public final ClearHistoryAction outer;
    public final FlowFeed group;
    public final CollectRequest request;

    @Override // com.airbnb.epoxy.OnModelBoundListener
    public final void onModelBound(FeedCardModel model, FeedCardView.Holder view, int i) {
        // Called on every bind, so recycling and rebinding the card repeats the callback.
        this.request.invoke_2();
    }

    public DeleteCommentHandler(ClearHistoryAction outer, FlowFeed flowFeed, CollectRequest request) {
        this.outer = outer;
        this.group = flowFeed;
        this.request = request;
    }
}
