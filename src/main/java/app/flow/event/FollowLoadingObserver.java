/*
 * An observer that drives the follow fragment's loading display from each Boolean it receives.
 */
package app.flow.event;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.fragment.FollowFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FollowLoadingObserver<T> implements Observer<Boolean> {
    public final FollowFragment fragment;

    public FollowLoadingObserver(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        // areEqual treats a null value as not true, so null passes false rather than throwing on
        // unboxing.
        this.fragment.showLoading(Intrinsics.areEqual(bool, true));
    }
}
