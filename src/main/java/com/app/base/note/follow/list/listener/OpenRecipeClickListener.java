/*
 * Click listener that opens the video page for a note's recipe and records that view. It starts
 * the recipe activity with the recipe id from the captured row model. It then reports that recipe
 * id and name to the event tracker with a fixed source label.
 */
package com.app.base.note.follow.list.listener;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

public final class OpenRecipeClickListener implements View.OnClickListener {
    public final FollowModel $group;
    public final FollowFragmentHolder $holder;
    public final Wwwwwwwwwwwwwww $modelGroup;
    public final int $position;
    public final FollowState $state;

    public OpenRecipeClickListener(FollowModel followModel, int i, FollowFragmentHolder followFragmentHolder, Wwwwwwwwwwwwwww modelGroup, FollowState followState) {
        this.$group = followModel;
        this.$position = i;
        this.$holder = followFragmentHolder;
        this.$modelGroup = modelGroup;
        this.$state = followState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.$holder.this$0;
        RecipeVideoDelegateActivity.Launcher launcher = RecipeVideoDelegateActivity.Companion;
        Context requireContext = fragment.requireContext();
        fragment.startActivity(launcher.createIntent(requireContext, this.$group.getRecipeId()));
        // Tracking runs after startActivity, which only queues the launch, so the event is logged
        // before the new screen has necessarily appeared. The "note_list" label marks the follow
        // note list as the source.
        EventTracker.INSTANCE.trackShowVideo(this.$group.getRecipeId(), this.$group.getRecipeName(), "note_list");
    }
}
