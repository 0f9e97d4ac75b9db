/*
 * Asks for another page whenever Epoxy binds the placeholder loading row, by calling
 * loadMore(false) on the view model of the fragment reached through outer.outer.outer of the
 * enclosing ClearHistoryAction.
 */
package com.app.core.ui.flow.banner;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;

import com.selrolix.dalsaren.ui.base.PlaceholderLoadingView;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.main.flow.FlowState;

public final class AnonymousParamCheckAction<T extends EpoxyModel<?>, V> implements OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> {
    /**
     * Enclosing action whose third outer link is the fragment passed to FlowFragment.getViewModel.
     */
    public final ClearHistoryAction outer;
    public final FlowState state;

    @Override // com.airbnb.epoxy.OnModelBoundListener
    public final void onModelBound(PlaceholderLoadingViewModel_ placeholderLoadingViewModel_, PlaceholderLoadingView placeholderLoadingView, int i) {
        // Runs on each bind of the placeholder, so a rebind of the same row requests loading
        // again.
        FlowFragment.getViewModel(this.outer.outer.outer).loadMore(false);
    }

    public AnonymousParamCheckAction(ClearHistoryAction outer, FlowState flowState) {
        this.outer = outer;
        this.state = flowState;
    }
}
