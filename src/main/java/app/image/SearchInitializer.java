/*
 * Called with the current SearchState to start the search screen's load. History, keywords and
 * categories are zipped and passed to the view model's execute, and SearchHistoryMerger reduces
 * its Async results into state.
 */
package app.image;

import com.app.common.data.repository.RepositoryProvider;
import com.selrolix.dalsaren.ui.search.SearchState;
import com.selrolix.dalsaren.ui.search.SearchViewModel;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchInitializer extends Lambda implements Function1 {
  public final SearchViewModel viewModel;

  public SearchInitializer(SearchViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }

  // Combines the search history with the repository's search data and feeds the result into the state.
  public final void loadSearchData(SearchState state) {
    SearchViewModel model = this.viewModel;
    // zip waits until all three sources have emitted and pairs their items by position, so one
    // slow source delays the whole result.
    Observable observable = Observable.zip(SearchViewModel.loadHistory(model), RepositoryProvider.Companion.getInstance().loadSearchKeywords(), RepositoryProvider.Companion.getInstance().loadSearchCategories(), SearchDataZipper.INSTANCE);
    model.execute(observable, SearchHistoryMerger.INSTANCE);
  }

  @Override
  public Object invoke(Object o) {
    loadSearchData((SearchState) o);
    return Unit.INSTANCE;
  }
}
