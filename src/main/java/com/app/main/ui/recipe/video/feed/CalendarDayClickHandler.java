/*
 * Handles a feed item's open-note click. For a logged-in user it starts DraroDorActivity for the
 * item's recipe and then records a share event; when checkLogin returns false, nothing else
 * happens.
 */
package com.app.main.ui.recipe.video.feed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.airbnb.epoxy.EpoxyController;
import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.selrolix.dalsaren.ui.user.Login_checkKt;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDayClickHandler implements View.OnClickListener {
    public final RecipeVideoModel model;
    public final BooleanIgnoringAction action;
    public final EpoxyController container;
    public final VideoState state;

    public CalendarDayClickHandler(RecipeVideoModel recipeVideoModel, BooleanIgnoringAction booleanIgnoringAction, EpoxyController $container, VideoState $state) {
        this.model = recipeVideoModel;
        this.action = booleanIgnoringAction;
        this.container = $container;
        this.state = $state;
    }

    @Override 
    public final void onClick(View v) {
        Context contextRequireContext = this.action.fragment.requireContext();
        // Kotlin null check that throws, naming this expression, if the context is null.
        Intrinsics.checkExpressionValueIsNotNull(contextRequireContext, "requireContext()");
        if (Login_checkKt.checkLogin(contextRequireContext)) {
            Fragment videoFragment = this.action.fragment;
            DraroDorActivity.Companion companion = DraroDorActivity.Companion;
            Context contextRequireContext2 = this.action.fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(contextRequireContext2, "requireContext()");
            // The intent is built from the recipe id, the image URL and the constant 1, and it is
            // started from the fragment with a freshly required context.
            videoFragment.startActivity(companion.createIntentFromParts(contextRequireContext2, this.model.getRecipeId(), this.model.getImageUrl(), 1));
            // Tracked only after startActivity, with an empty third argument and "video_container"
            // as the source label.
            EventTracker.INSTANCE.trackShare(this.model.getRecipeId(), this.model.getName(), "", "video_container");
        }
    }
}
