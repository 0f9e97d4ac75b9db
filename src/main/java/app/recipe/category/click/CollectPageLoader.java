/*
 * Kotlin one-argument function that, given the current SearchState, starts a collect search for
 * the view model's keyword unless a load is already running. It passes the resulting stream, with
 * schedulers and CollectModelMapper applied, to the view model together with a
 * CollectResultReducer that holds this loader.
 */
package app.recipe.category.click;

import app.base.search.data.repository.SearchRepository;
import app.base.search.rx.RxUtils;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectViewModel;
import com.selrolix.dalsaren.ui.search.collect.SearchState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CollectPageLoader extends Lambda implements Function1 {

  public final boolean fromStart;
  public final SearchCollectViewModel viewModel;

  public CollectPageLoader(SearchCollectViewModel viewModel, boolean fromStart) {
    super(1); // arity: takes the current state
    this.viewModel = viewModel;
    this.fromStart = fromStart;
  }

  // Skips while a page is loading; requests the first page again when fromStart is set.
  public final void loadPage(SearchState state) {
    if (state.isLoading()) return;

    // A null cursor sends the request from the beginning, while otherwise the state's cursor
    // continues from where the last page ended; 15 is always passed as the second argument.
    viewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
        SearchRepository.Companion.getInstance()
            .searchCollect(fromStart ? null : state.getCursor(), 15,
                SearchCollectViewModel.getKeyword(viewModel))
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(RxUtils.applySchedulers())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(CollectModelMapper.INSTANCE),
        new CollectResultReducer(this));
  }

  @Override
  public Object invoke(Object obj) {
    // The cast fails with ClassCastException if anything other than a SearchState is passed.
    loadPage((SearchState) obj);
    return Unit.INSTANCE;
  }
}
