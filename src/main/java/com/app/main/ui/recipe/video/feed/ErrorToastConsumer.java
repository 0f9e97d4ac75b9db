/*
 * Toggles whether a feed item's recipe is collected for a logged-in user and passes the new value
 * to the fragment's collect controller. A collect event is tracked only when collection is
 * switched on.
 */
package com.app.main.ui.recipe.video.feed;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState;
import com.selrolix.dalsaren.ui.user.Login_checkKt;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorToastConsumer implements View.OnClickListener {
    public final RecipeVideoModel model;
    public final BooleanIgnoringAction action;
    public final EpoxyController container;
    public final VideoState state;

    public ErrorToastConsumer(RecipeVideoModel recipeVideoModel, BooleanIgnoringAction booleanIgnoringAction, EpoxyController $container, VideoState $state) {
        this.model = recipeVideoModel;
        this.action = booleanIgnoringAction;
        this.container = $container;
        this.state = $state;
    }

    @Override 
    public final void onClick(View v) {
        // The new collected value, always the inverse of isCollected.
        boolean z;
        Context contextRequireContext = this.action.fragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(contextRequireContext, "requireContext()");
        if (Login_checkKt.checkLogin(contextRequireContext)) {
            // Already collected: uncollect it without tracking.
            if (this.model.isCollected()) {
                z = false;
            } else {
                // Page 0 is the video page, any other page the recipe detail.
                EventTracker.INSTANCE.trackRecipeCollect(this.model.getRecipeId(), this.model.getName(), VideoFragment.getActivityViewModelOf(this.action.fragment).getCurrentPage() == 0 ? "video_container" : "recipe_detail");
                // Example: when isCollected is false and the activity is on page 1, this tracks
                // "recipe_detail" and then calls setCollect(recipeId, true).
                z = true;
            }
            // Runs in both branches, after any tracking; the model itself is not changed here.
            VideoFragment.getCollectController(this.action.fragment).setCollect(this.model.getRecipeId(), z);
        }
    }
}
