/*
 * Forwards every banner model change callback to the held FlowItemAction and ignores the model,
 * holder and position it receives. The binder, feed entry and index are stored with the action, in
 * the same constructor shape as the switch and digg listeners.
 */
package app.core.common.ui.flow.banner;

import app.core.common.ui.flow.banner.model.FeedBannerModel;
import app.core.common.ui.flow.banner.model.FeedBannerView;
import app.widget.list.ListModel;
import app.widget.list.ModelCallback;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class BannerStateListener<T extends ListModel<?>, V> implements ModelCallback<FeedBannerModel, FeedBannerView.Holder> {
    public final FlowItemBinder clearHistoryAction;
    public final FlowFeed group;
    public final FlowItemAction collectRequest;
    /**
     * Position of the feed entry; onChanged never reads it, so callbacks for any position trigger
     * the action.
     */
    public final int index;

    public BannerStateListener(FlowItemBinder clearHistoryAction, FlowFeed group, int index, FlowItemAction collectRequest) {
        this.clearHistoryAction = clearHistoryAction;
        this.group = group;
        this.index = index;
        this.collectRequest = collectRequest;
    }

    @Override
    public final void onChanged(FeedBannerModel source, FeedBannerView.Holder change, int position) {
        this.collectRequest.invoke();
    }
}
