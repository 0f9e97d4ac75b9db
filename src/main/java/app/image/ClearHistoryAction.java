/*
 * Clears stored search history and then updates the search screen state. invoke receives the
 * current SearchState and requires it to be non-null. It then wipes the repository's history store
 * and hands a reducer to the bound view model.
 */
package app.image;

import app.data.RepositoryProvider;
import com.selrolix.dalsaren.ui.search.SearchState;
import com.selrolix.dalsaren.ui.search.SearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryAction extends Lambda<Unit> implements Function1<SearchState, Unit> {
    public final SearchViewModel viewModel;

    public ClearHistoryAction(SearchViewModel searchViewModel) {
        super(1);
        this.viewModel = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(SearchState searchState) {
        clearHistory(searchState);
        return Unit.INSTANCE;
    }

    public final void clearHistory(SearchState searchState) {
        Intrinsics.checkNotNullParameter(searchState, "it");
        // The store is cleared before the state update, so the persisted histories are gone before
        // the view model applies the reducer.
        RepositoryProvider.getRepository().getHistoryStore().clearHistories();
        SearchViewModel.setState(this.viewModel, ClearHistoryReducer.INSTANCE);
    }
}
