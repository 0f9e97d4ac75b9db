/*
 * Connects the swipe-to-refresh gesture to the history fragment's reload. Each pull calls the same
 * refresh method that the tab observer uses.
 */
package app.event.profile.ui.main.mine.history;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrolix.dalsaren.ui.main.profile.history.ViewHistoryFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final ViewHistoryFragment owner;

        @Override
        public final void onRefresh() {
            // The gesture itself turns the spinner on, and this listener only starts the reload.
            ViewHistoryFragment.access$refreshHistory(this.owner);
        }

        public RefreshListener(ViewHistoryFragment fragment) {
            super();
            this.owner = fragment;
        }
    }
