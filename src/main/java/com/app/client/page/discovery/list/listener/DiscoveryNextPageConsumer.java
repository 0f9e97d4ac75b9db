package com.app.client.page.discovery.list.listener;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryViewModel;

import io.reactivex.functions.Consumer;

public final class DiscoveryNextPageConsumer<T> implements Consumer<Boolean> {
    public final DiscoveryNextPageBoundListener boundListener;

    public DiscoveryNextPageConsumer(DiscoveryNextPageBoundListener boundListener) {
        this.boundListener = boundListener;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Boolean it) {
        // The chain goes DiscoveryNextPageBoundListener, then DiscoveryController, then the fragment.
        DiscoveryViewModel viewModel = DiscoveryFragment.getViewModel(this.boundListener.builder.fragment);
        // When driven by DiscoveryNextPageBoundListener, the value is always false, because it emits just(false).
        viewModel.loadRecipes(it.booleanValue());
    }
}
