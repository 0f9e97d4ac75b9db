package com.app.client.page.discovery.list.listener;

import android.view.View;

import com.app.client.page.feed.data.entity.FeedItem;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Click handler for a recipe card. It opens the recipe together with the full collected-feed list,
 * so the opened page gets the surrounding feeds as well as the tapped recipe.
 */
public final class RecipeOpenClickListener implements View.OnClickListener {
    public final DiscoveryController this$0;
    public final CheckListLoadContinuation $recipe;
    public final int $relativePosition;
    public final CollectState $ssoidList;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        DiscoveryFragment fragment = this.this$0.this$0;
        String recipeId = this.$recipe.getRecipeId();
        int i = this.$relativePosition;
        Iterable feeds = this.$ssoidList.getFeeds();
        // The list is sized to the feed count when feeds is a collection, otherwise to 10. It gets
        // one converted entry per feed, in feed order.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feeds, 10));
        for (FeedItem item : (Iterable<FeedItem>) feeds) {
            list.add(CheckListLoadContinuation.Companion.fromFeed(item));
        }
        // The 2 and the relative position are passed through as given.
        DiscoveryFragment.openRecipe(fragment, 2, recipeId, i, list);
    }

    public RecipeOpenClickListener(DiscoveryController $outer, CheckListLoadContinuation recipe, int relativePosition, CollectState ssoidList) {
        this.this$0 = $outer;
        this.$recipe = recipe;
        this.$relativePosition = relativePosition;
        this.$ssoidList = ssoidList;
    }
}
