/*
 * Click handler for a collect result's image. It opens the recipe video screen for the item's
 * recipe, then reports the view to analytics with the recipe id, the description and a fixed
 * source label.
 */
package com.lornerix.app.search.collect.list;

import android.content.Context;
import android.view.View;

import com.lornerix.app.analytics.AnalyticsTracker;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CollectImageClickListener implements View.OnClickListener {
    public final CollectItem item;
    public final CollectItem.Holder holder;

    @Override
    public final void onClick(View view) {
        View itemView = this.holder.getImageView();
        Context context = itemView.getContext();
        RecipeVideoDelegateActivity.Launcher launcher = RecipeVideoDelegateActivity.Companion;
        View itemView2 = this.holder.getImageView();
        Context context2 = itemView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "holder.imageView.context");
        // The intent is built for the model's recipe id. The activity is started before tracking,
        // so if starting it throws, the analytics call is skipped.
        context.startActivity(launcher.createIntent(context2, this.item.getModel().getRecipeId()));
        AnalyticsTracker.INSTANCE.trackShowVideo(this.item.getModel().getRecipeId(), this.item.getModel().getDes(), "search_collect_result");
    }

    public CollectImageClickListener(CollectItem collectItem, CollectItem.Holder holder) {
        this.item = collectItem;
        this.holder = holder;
    }
}
