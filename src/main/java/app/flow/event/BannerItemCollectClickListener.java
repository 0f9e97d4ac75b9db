/*
 * A consumer of OnModelBoundListener events that can reset the follow fragment's list scroll,
 * using the view model and RecyclerView obtained from FollowFragment's static accessors.
 */
package app.flow.event;

import app.flow.core.ui.home.shared.OnModelBoundListener;
import app.flow.core.util.ScrollUtils;
import app.flow.core.util.functions.Consumer;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

public final class BannerItemCollectClickListener<T> implements Consumer<OnModelBoundListener> {
    public final FollowFragment fragment;

    public BannerItemCollectClickListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public final void accept(OnModelBoundListener onModelBoundListener) {
        // Back to the top when position 1 is chosen while no feeds are loaded
        if (onModelBoundListener.getPosition() == 1 && FollowFragment.getViewModel(this.fragment).getFeedCount() == 0) {
            // Index 0 is the first adapter item. Any other position, such as position 2 with zero
            // feeds, or position 1 with loaded feeds, leaves the scroll offset unchanged.
            ScrollUtils.scrollTo(FollowFragment.getRecyclerView(this.fragment), 0);
        }
    }
}
