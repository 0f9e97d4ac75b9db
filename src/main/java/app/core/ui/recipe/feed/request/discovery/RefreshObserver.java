/*
 * Starts the auto-refresh when the shared view model has a refresh pending, each time the observed
 * Integer changes.
 */
package app.core.ui.recipe.feed.request.discovery;

import androidx.lifecycle.Observer;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class RefreshObserver<T> implements Observer<Integer> {
    public final DiscoveryFragment this$0;

    public RefreshObserver(DiscoveryFragment discoveryFragment) {
        this.this$0 = discoveryFragment;
    }

    @Override
    public final void onChanged(Integer num) {
        // Runs a pending refresh, then clears the pending flag
        if (DiscoveryFragment.getShareViewModelOf(this.this$0).isRefreshPending()) {
            DiscoveryFragment.getAutoRefresh(this.this$0).setRefreshing(true);
        }
        // Cleared even when nothing was pending, so each emission consumes at most one pending
        // refresh; the emitted value itself is unused.
        DiscoveryFragment.getShareViewModelOf(this.this$0).setRefreshPending(false);
    }
}
