/*
 * Runs one recipe search for the associated-recipe screen when handed a state snapshot. invoke
 * casts its argument and calls loadRecipes. loadRecipes builds the search Single, keeps only the
 * recipe list and String from its result, and lets the view model execute it.
 */
package com.lannolix.app.ui.list.paging.lambdas;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.Loading;
import com.lannolix.app.common.GeneratedModel;
import com.lannolix.app.data.search.RepositoryProvider;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeState;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeViewModel;

import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionConsumer extends Lambda implements Function1 {
    public final AssociatedRecipeViewModel viewModel;
    public final boolean forceRefresh;
    public final String keyword;

    public final void loadRecipes(AssociatedRecipeState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Skip while a search request is still loading.
        if (state.getSearchRequest() instanceof Loading) {
            return;
        }
        BaseMvRxViewModel baseViewModel = viewModel;
        // With forceRefresh the cursor saved in state is ignored and an empty string is sent
        // instead; otherwise the search continues from state.getSearchCursor().
        String cursor = forceRefresh ? "" : state.getSearchCursor();
        Single search = RepositoryProvider.searchRecipes(RepositoryProvider.Companion.getInstance(), cursor, 15, keyword, null, null, 24, null);
        // Subscription and observation use the same scheduler. SearchRecipesPageMapper turns the
        // four-part result into a Pair of the recipe list and the String.
        Single map = search.subscribeOn(GeneratedModel.scheduler()).observeOn(GeneratedModel.scheduler()).map(SearchRecipesPageMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(map, "SearchRepository.instanc…first, it.second)\n      }");
        // MvRx execute subscribes to the Single and hands its Loading, then Success or Fail, to
        // the reducer built from this consumer.
        baseViewModel.execute(map, new ArrayProviderFactory(this));
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Any argument that is not an AssociatedRecipeState throws ClassCastException here.
        loadRecipes((AssociatedRecipeState) obj);
        return Unit.INSTANCE;
    }

    public ActionConsumer(AssociatedRecipeViewModel associatedRecipeViewModel, boolean z, String str) {
        super(1);
        this.viewModel = associatedRecipeViewModel;
        this.forceRefresh = z;
        this.keyword = str;
    }
}
