/*
 * Opens a recipe from the collect section. On click it rebuilds the whole collect feed as Recipe
 * objects and passes them to the fragment's forwardRecipesLoaded, together with the clicked
 * recipe's id and its relative position. The recipe, position and CollectState are fixed at
 * construction, so the list reflects the state captured when the listener was created.
 */
package com.app.client.page.discovery.list.listener;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem;
import com.selrolix.dalsaren.ui.main.collect.basic.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class RecipeOpenClickListener implements View.OnClickListener {
    public final DiscoveryModelsBuilder builder;
    public final Recipe $recipe;
    public final int $relativePosition;
    public final CollectState $collectState;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        DiscoveryFragment fragment = this.builder.fragment;
        String recipeId = this.$recipe.getId();
        int i = this.$relativePosition;
        Iterable feeds = this.$collectState.getFeeds();
        // collectionSizeOrDefault returns the feed's size when it is a Collection and 10
        // otherwise, which only presizes the list. Feed order is kept, so list index i matches
        // feed item i.
        ArrayList<Recipe> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feeds, 10));
        for (CollectItem item : (Iterable<CollectItem>) feeds) {
            list.add(item.getApiRecipe().toRecipe());
        }
        DiscoveryFragment.forwardRecipesLoaded(fragment, 2, recipeId, i, list);
    }

    public RecipeOpenClickListener(DiscoveryModelsBuilder builder, Recipe recipe, int relativePosition, CollectState collectState) {
        this.builder = builder;
        this.$recipe = recipe;
        this.$relativePosition = relativePosition;
        this.$collectState = collectState;
    }
}
