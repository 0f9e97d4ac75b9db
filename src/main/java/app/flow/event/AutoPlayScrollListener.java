/*
 * A Kotlin zero-argument lambda that supplies the MainSharedViewModel scoped to the follow
 * fragment's host activity, so the fragment uses the same instance as the activity.
 */
package app.flow.event;

import androidx.lifecycle.ViewModelProviders;

import app.flow.core.ui.home.shared.MainSharedViewModel;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AutoPlayScrollListener extends Lambda<MainSharedViewModel> implements Function0<MainSharedViewModel> {

    public final FollowFragment fragment;

    public AutoPlayScrollListener(FollowFragment followFragment) {
        super(0);
        this.fragment = followFragment;
    }

    // View model shared across the hosting activity
    @Override
    public final MainSharedViewModel invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only while the fragment has an activity.
        return ViewModelProviders.of(this.fragment.requireActivity()).get(MainSharedViewModel.class);
    }
}
