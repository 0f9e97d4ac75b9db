/*
 * Watches a list of search suggestions and starts a track search for the view model's current
 * keyword when a short list arrives. The resulting subscription is handed to the same view model,
 * which ties the search's lifetime to it.
 */
package app.search.history;

import androidx.lifecycle.Observer;
import app.repository.TrackRepository;
import io.reactivex.disposables.Disposable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AlphaDimAnimatorFactory<T> implements Observer<List<? extends SearchSuggestion>> {
    public final SearchViewModel outer;

    public AlphaDimAnimatorFactory(SearchViewModel viewModel) {
        this.outer = viewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(List<? extends SearchSuggestion> list) {
        // Search for the keyword only when the list is present and holds at most 15 items
        if (list == null || list.size() > 15) {
            return;
        }
        SearchViewModel viewModel = this.outer;
        // subscribe() with no callbacks only starts the search, and nothing here reads its result.
        Disposable disposable = TrackRepository.Companion.getInstance().search(SearchViewModel.getKeyword(this.outer)).subscribe();
        Intrinsics.checkNotNullExpressionValue(disposable, "TrackRepository.instance…arch(keyword).subscribe()");
        SearchViewModel.addDisposable(viewModel, disposable);
    }
}
