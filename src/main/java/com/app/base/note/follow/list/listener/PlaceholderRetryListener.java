/*
 * Epoxy bind callback for the placeholder loading row of the follow list. Each time that model is
 * bound to its view, it tells the fragment's view model that loading has finished.
 */
package com.app.base.note.follow.list.listener;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;

import com.selrolix.dalsaren.ui.base.PlaceholderLoadingView;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

public final class PlaceholderRetryListener<T extends EpoxyModel<?>, V> implements OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> {
    public final FollowFragmentHolder $holder;
    public final FollowState $state;

    public PlaceholderRetryListener(FollowFragmentHolder followFragmentHolder, FollowState followState) {
        this.$holder = followFragmentHolder;
        this.$state = followState;
    }

    @Override // com.airbnb.epoxy.OnModelBoundListener
    public final void onModelBound(PlaceholderLoadingViewModel_ placeholderLoadingViewModel_, PlaceholderLoadingView placeholderLoadingView, int i) {
        // The bound model, view and position are ignored. Every bind, including a rebind of the
        // same model, sets loading to false.
        FollowFragment.requireViewModel(this.$holder.this$0).setLoading(false);
    }
}
