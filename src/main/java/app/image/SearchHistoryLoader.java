/*
 * Emits the stored search history, loaded through the database's DAO, as one array on
 * subscription, for use as an RxJava Observable source.
 */
package app.image;

import com.app.common.storage.database.LazyCookDatabase;
import com.selrolix.dalsaren.model.recipe.SearchHistory;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SearchHistoryLoader<T> implements ObservableOnSubscribe<SearchHistory[]> {
  /**
   * Holds no state, so one shared instance is created in the static block.
   */
  public static final SearchHistoryLoader INSTANCE;

  @Override
  public final void subscribe(ObservableEmitter<SearchHistory[]> emitter) {
    emitter.onNext(LazyCookDatabase.getInstance().getDao().loadAll());
  }

  public SearchHistoryLoader() {
  }

  static {
    SearchHistoryLoader loader = new SearchHistoryLoader();
    INSTANCE = loader;
  }
}
