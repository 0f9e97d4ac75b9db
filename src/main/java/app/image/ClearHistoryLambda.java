/*
 * A zero-argument supplier bound to one SearchViewModel; each invoke calls
 * SearchStateSource.searchStateFlow with that stored view model, deferring the lookup until the
 * caller invokes it.
 */
package app.image;

import app.search.SearchStateSource;
import com.selrolix.dalsaren.ui.search.SearchViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryLambda extends Lambda<SearchStateSource> implements Function0<SearchStateSource> {
    public final SearchViewModel viewModel;

    public ClearHistoryLambda(SearchViewModel searchViewModel) {
        super(0);
        this.viewModel = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final SearchStateSource invoke() {
        return SearchStateSource.searchStateFlow(this.viewModel);
    }
}
