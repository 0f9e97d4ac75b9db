/*
 * Forwards each tab-selection event into the follow fragment's view model, recording the chosen
 * tab position.
 */
package app.flow.event;

import app.flow.core.ui.home.tabs.TabSelectedEvent;
import app.flow.core.util.functions.Consumer;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

public final class AppLogger<T> implements Consumer<TabSelectedEvent> {
    public final FollowFragment fragment;

    public AppLogger(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public final void accept(TabSelectedEvent onTabSelected) {
        // Passes the event's position on unchanged, using the view model fetched through
        // FollowFragment's static accessor.
        FollowFragment.getViewModel(this.fragment).setSelectedTab(onTabSelected.getPosition());
    }
}
