/*
 * Turns load-start events into a loading flag: when a LoadState reports loading, it sets the
 * discovery fragment's collect view model to loading.
 */
package app.core.ui.recipe.feed.request.discovery;

import app.core.ui.recipe.state.LoadState;
import app.core.ui.util.event.EventObserver;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class LoadStartObserver<T> implements EventObserver<LoadState> {
    public final DiscoveryFragment this$0;

    public LoadStartObserver(DiscoveryFragment discoveryFragment) {
        this.this$0 = discoveryFragment;
    }

    @Override
    public final void onEvent(LoadState loadState) {
        // Non-loading states are ignored, so this observer never clears the flag.
        if (loadState.isLoading()) {
            DiscoveryFragment.getCollectViewModelOf(this.this$0).setLoading(true);
        }
    }
}
