/*
 * Forwards every item model change callback to the held FlowItemAction, whatever model, holder or
 * value arrives. It keeps only the feed entry and the action.
 */
package app.core.common.ui.flow.banner;

import app.core.common.ui.flow.banner.model.FeedItemModel;
import app.core.common.ui.flow.banner.model.FeedItemView;
import app.widget.list.ListModel;
import app.widget.list.ModelCallback;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class ItemStateListener<T extends ListModel<?>, V> implements ModelCallback<FeedItemModel, FeedItemView.Holder> {
    public final FlowFeed group;
    public final FlowItemAction collectRequest;

    public ItemStateListener(FlowFeed group, FlowItemAction collectRequest) {
        this.group = group;
        this.collectRequest = collectRequest;
    }

    @Override
    public final void onChanged(FeedItemModel source, FeedItemView.Holder change, int propertyId) {
        this.collectRequest.invoke();
    }
}
