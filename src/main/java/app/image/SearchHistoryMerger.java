/*
 * Reducer that folds the async result of the search-data load into a new SearchState, copying in
 * both the loaded list and the Async itself.
 */
package app.image;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.search.SearchModel;
import com.selrolix.dalsaren.ui.search.SearchState;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SearchHistoryMerger extends Lambda implements Function2 {
  public static final SearchHistoryMerger INSTANCE;

  public final SearchState invoke(SearchState state, Async<? extends List<SearchModel>> result) {
    List it = result.invoke();
    // The Async yields no value before success, such as while loading, so an empty list stands in
    // and copy never receives null.
    if(it == null) {
      it = CollectionsKt.emptyList();
    }

    return state.copy(it, result);
  }

  @Override
  public Object invoke(Object state, Object async) {
    return invoke((SearchState) state, (Async) async);
  }

  public SearchHistoryMerger() {
    super(2);
  }

  static {
    INSTANCE = new SearchHistoryMerger();
  }
}
