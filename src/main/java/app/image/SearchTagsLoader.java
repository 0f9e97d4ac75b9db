/*
 * Called with the current SearchState to publish a tag list as search sections. The tags are
 * wrapped in a one-item Observable, mapped by RecipeTagMapper, and executed on the view model with
 * SearchTagsMerger as reducer.
 */
package app.image;

import com.selrolix.dalsaren.ui.search.SearchState;
import com.selrolix.dalsaren.ui.search.SearchViewModel;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class SearchTagsLoader extends Lambda implements Function1 {
  public final SearchViewModel viewModel;
  public final List tags;

  public SearchTagsLoader(SearchViewModel viewModel, final List tags) {
    super(1);
    this.viewModel = viewModel;
    this.tags = tags;
  }

  // Maps the given recipe tags into search sections and feeds them into the view model's state.
  public final void loadTags(SearchState state) {
    // A fresh list for each call keeps sections from earlier loads out of this result, since the
    // mapper appends to it.
    ArrayList list = new ArrayList();
    Observable observable = Observable.fromArray(new List[]{this.tags}).map(new RecipeTagMapper(list));
    this.viewModel.execute(observable, SearchTagsMerger.INSTANCE);
  }

  @Override
  public Object invoke(Object o) {
    loadTags((SearchState) o);
    return Unit.INSTANCE;
  }
}
