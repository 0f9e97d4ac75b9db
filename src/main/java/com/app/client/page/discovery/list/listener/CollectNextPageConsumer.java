/*
 * Runs when the delayed emission from CollectNextPageBoundListener arrives. It reaches the
 * fragment through that listener's builder and calls fetchCollects(false, 0) on its collect view
 * model, ignoring the emitted value.
 */
package com.app.client.page.discovery.list.listener;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

import io.reactivex.functions.Consumer;

public final class CollectNextPageConsumer<T> implements Consumer<Boolean> {
    public final CollectNextPageBoundListener boundListener;

    public CollectNextPageConsumer(CollectNextPageBoundListener boundListener) {
        this.boundListener = boundListener;
    }

    @Override
    public final void accept(Boolean it) {
        DiscoveryFragment.getCollectViewModel(this.boundListener.builder.fragment).fetchCollects(false, 0);
    }
}
