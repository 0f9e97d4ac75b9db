/*
 * Click handler for one discovery recipe row, built by DiscoveryModelsBuilder with the row's
 * recipe, its index and the state it was rendered from. A click hands the fragment's type, the
 * recipe id, the index and that state's whole list to DiscoveryFragment.forwardRecipesLoaded.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.Recipe;

public final class RecipeItemClickListener implements View.OnClickListener {
    /**
     * Zero-based index of the row in the list, taken from the loop counter in the builder.
     */
    public final int position;
    public final Recipe item;
    public final DiscoveryState state;
    public final DiscoveryModelsBuilder builder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View receiver) {
        DiscoveryFragment discoveryFragment = this.builder.fragment;
        DiscoveryFragment.forwardRecipesLoaded(discoveryFragment, DiscoveryFragment.getArgsOf(discoveryFragment).getType(), this.item.getId(), this.position, this.state.getList());
    }

    public RecipeItemClickListener(DiscoveryModelsBuilder builder, Recipe item, int position, DiscoveryState discoveryState) {
        this.builder = builder;
        this.item = item;
        this.position = position;
        this.state = discoveryState;
    }
}
