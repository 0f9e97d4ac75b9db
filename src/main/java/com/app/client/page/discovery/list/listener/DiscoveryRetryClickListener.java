/*
 * Retries the discovery recipe load on click with loadRecipes(true), where the bind-driven delayed
 * load passes false.
 */
package com.app.client.page.discovery.list.listener;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder;

public final class DiscoveryRetryClickListener implements View.OnClickListener {
    public final DiscoveryModelsBuilder builder;

    public DiscoveryRetryClickListener(DiscoveryModelsBuilder builder) {
        this.builder = builder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // The view model is looked up on each click, not stored.
        DiscoveryFragment.getViewModel(this.builder.fragment).loadRecipes(true);
    }
}
