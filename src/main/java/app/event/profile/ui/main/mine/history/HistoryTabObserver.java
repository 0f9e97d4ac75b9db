/*
 * Listens for tab events and reloads the history fragment's list when the selected tab index is 3.
 */
package app.event.profile.ui.main.mine.history;

import com.selrolix.dalsaren.ui.main.profile.history.ViewHistoryFragment;

import app.event.profile.ui.main.mine.TabEvent;
import app.event.profile.util.EventBus;

public final class HistoryTabObserver<T> implements EventBus.Observer<TabEvent> {
        /**
         * The fragment that is reloaded. The observer holds it for as long as it is subscribed.
         */
        public final ViewHistoryFragment owner;

        @Override
        public final void onEvent(TabEvent event) {
            // only the event with index 3 triggers a reload
            if (event.getIndex() != 3) {
                return;
            }
            // Reloads through the same fragment method that the swipe-to-refresh listener calls.
            ViewHistoryFragment.access$refreshHistory(this.owner);
        }

        public HistoryTabObserver(ViewHistoryFragment fragment) {
            this.owner = fragment;
        }
    }
