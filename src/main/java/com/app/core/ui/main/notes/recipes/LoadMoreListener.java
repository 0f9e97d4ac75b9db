/*
 * Bind listener for the trailing loading model that asks the fragment's search view model for more
 * results. It runs each time that model is bound, using the state captured when the list was
 * built.
 */
package com.app.core.ui.main.notes.recipes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;

import com.selrolix.dalsaren.ui.base.LoadingView;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeState;

public final class LoadMoreListener<T extends EpoxyModel<?>, V> implements OnModelBoundListener<LoadingViewModel_, LoadingView> {
    public final BuildSearchResultsLambda lambda;
    /**
     * The state as it was at build time, whose search key is sent with the request.
     */
    public final AssociatedRecipeState state;

    public LoadMoreListener(BuildSearchResultsLambda buildSearchResultsLambda, AssociatedRecipeState associatedRecipeState) {
        this.lambda = buildSearchResultsLambda;
        this.state = associatedRecipeState;
    }

    @Override
    public final void onModelBound(LoadingViewModel_ loadingViewModel_, LoadingView loadingView, int i) {
        // Repeats the captured search key with false rather than reading any newer key.
        AssociatedRecipeFragment.getSearchViewModelOf(this.lambda.fragment).search(this.state.getSearchKey(), false);
    }
}
