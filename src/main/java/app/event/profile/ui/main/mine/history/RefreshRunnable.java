/*
 * Stops the history refresh spinner. It reaches the fragment through the observer's owner and
 * turns refreshing off only while the layout reports it is loading.
 */
package app.event.profile.ui.main.mine.history;

import com.selrolix.dalsaren.ui.main.profile.history.ViewHistoryFragment;

public final class RefreshRunnable implements Runnable {
        /**
         * The observer's own owner field must hold the fragment, or run fails when it reads that
         * fragment.
         */
        public final ViewHistoryObserver owner;

        @Override
        public final void run() {
            // If isLoading() is false, run does nothing and leaves the refreshing state as it is.
            if (ViewHistoryFragment.access$getRefreshLayout$p(this.owner.owner).isLoading()) {
                ViewHistoryFragment.access$getRefreshLayout$p(this.owner.owner).setRefreshing(false);
            }

        }

        public RefreshRunnable(ViewHistoryObserver observer) {
            super();
            this.owner = observer;
        }
    }
