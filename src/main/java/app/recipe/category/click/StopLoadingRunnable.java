/*
 * Delayed task posted by LoadingBoundListener. When it runs, it sets the collect fragment's view
 * model loading flag to false.
 */
package app.recipe.category.click;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment;

public final class StopLoadingRunnable implements Runnable {
    public final LoadingBoundListener listener;

    @Override
    public final void run() {
        SearchCollectFragment.getViewModel(listener.forwarder.collectFragment).setLoading(false);
    }

    public StopLoadingRunnable(LoadingBoundListener loadingBoundListener) {
        this.listener = loadingBoundListener;
    }
}
