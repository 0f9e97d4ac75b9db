package com.app.client.page.discovery.list.listener;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder;

public final class CollectRetryClickListener implements View.OnClickListener {
    public final DiscoveryModelsBuilder builder;

    public CollectRetryClickListener(DiscoveryModelsBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View it) {
        // A click reloads collect feeds with true. The bind-triggered delayed load in
        // CollectNextPageConsumer passes false.
        DiscoveryFragment.getCollectViewModel(this.builder.fragment).fetchCollects(true, 0);
    }
}
