/*
 * Reducer for the tag load that copies the mapped search sections and their Async into a new
 * SearchState.
 */
package app.image;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.search.SearchModel;
import com.selrolix.dalsaren.ui.search.SearchState;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SearchTagsMerger extends Lambda<SearchState>
    implements Function2<SearchState, Async<? extends List<SearchModel>>, SearchState> {
  public static final SearchTagsMerger INSTANCE;

  @Override
  public final SearchState invoke(SearchState state, Async<? extends List<SearchModel>> result) {
    List it = result.invoke();
    // Before success the Async carries no value, so an empty list is passed to copy instead of
    // null.
    if(it == null) {
      it = CollectionsKt.emptyList();
    }

    return state.copy(it, result);
  }

  static {
    INSTANCE = new SearchTagsMerger();
  }

  public SearchTagsMerger() {
    super(2);
  }
}
