/*
 * Receives CollectFlag events and records each one in the settings of the SearchCollectFragment
 * passed at construction.
 */
package com.lornerix.app.search.collect.list;

import com.lornerix.app.search.collect.model.CollectFlag;
import com.lornerix.app.util.event.EventReceiver;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment;

// Marks the received flag's key as set in the fragment's settings.
public final class CollectFlagConsumer<T> implements EventReceiver<CollectFlag> {
    public final SearchCollectFragment fragment;

    public CollectFlagConsumer(SearchCollectFragment collectFragment) {
        this.fragment = collectFragment;
    }

    @Override
    public final void accept(CollectFlag it) {
        // Settings are fetched through the static accessor on every event, and true is written for
        // that event's key.
        SearchCollectFragment.getSettings(this.fragment).setFlag(it.getKey(), true);
    }
}
