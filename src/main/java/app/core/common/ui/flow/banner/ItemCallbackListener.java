/*
 * Forwards every card model change callback to the held FlowItemAction and ignores the model,
 * holder and position. Unlike the banner listeners, it keeps only the feed entry and the action.
 */
package app.core.common.ui.flow.banner;

import app.core.common.ui.flow.banner.model.FeedCardModel;
import app.core.common.ui.flow.banner.model.FeedCardView;
import app.widget.list.ListModel;
import app.widget.list.ModelCallback;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class ItemCallbackListener<T extends ListModel<?>, V> implements ModelCallback<FeedCardModel, FeedCardView.Holder> {
    /**
     * Feed entry bound with this listener; onChanged does not read it.
     */
    public final FlowFeed group;
    public final FlowItemAction collectRequest;

    public ItemCallbackListener(FlowFeed group, FlowItemAction collectRequest) {
        this.group = group;
        this.collectRequest = collectRequest;
    }

    @Override
    public final void onChanged(FeedCardModel source, FeedCardView.Holder change, int position) {
        this.collectRequest.invoke();
    }
}
