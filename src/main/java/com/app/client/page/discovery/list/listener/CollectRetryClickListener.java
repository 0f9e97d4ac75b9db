package com.app.client.page.discovery.list.listener;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder;

public final class CollectRetryClickListener implements View.OnClickListener {
    public final DiscoveryModelsBuilder this$0;

    public CollectRetryClickListener(DiscoveryModelsBuilder $outer) {
        this.this$0 = $outer;
    }

    @Override
    public final void onClick(View it) {
        // A click reloads collect feeds with true. The bind-triggered delayed load in
        // CollectNextPageConsumer passes false.
        DiscoveryFragment.getCollectViewModel(this.this$0.this$0).fetchCollects(true, 0);
    }
}
