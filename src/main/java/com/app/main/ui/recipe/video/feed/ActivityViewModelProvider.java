/*
 * On each call, fetches the ActivityViewModel scoped to the fragment's host activity, so all
 * callers inside that activity share one instance.
 */
package com.app.main.ui.recipe.video.feed;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelProvider extends Lambda<ActivityViewModel> implements Function0<ActivityViewModel> {
    public final VideoFragment fragment;

    public ActivityViewModelProvider(VideoFragment videoFragment) {
        // Arity zero matches Function0.
        super(0);
        this.fragment = videoFragment;
    }

    @Override
    public final ActivityViewModel invoke() {
        // requireActivity throws if the fragment is not attached to an activity.
        return ViewModelProviders.of(this.fragment.requireActivity()).get(ActivityViewModel.class);
    }
}
