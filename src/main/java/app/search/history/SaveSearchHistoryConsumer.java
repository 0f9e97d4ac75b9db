package app.search.history;

import app.db.AppDatabase;
import com.selrolix.dalsaren.model.recipe.SearchHistory;
import com.selrolix.dalsaren.model.recipe.SearchHistoryDao;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless RxJava consumer, shared through INSTANCE, that writes each emitted search history
 * entry to the database through the search history DAO.
 */
public final class SaveSearchHistoryConsumer<T> implements Consumer<SearchHistory> {
    public static final SaveSearchHistoryConsumer INSTANCE = new SaveSearchHistoryConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(SearchHistory searchHistory) {
        // The DAO is fetched from AppDatabase on every call rather than kept in a field.
        SearchHistoryDao dao = AppDatabase.getInstance().getSearchHistoryDao();
        // A null entry throws here, so addRecord never receives null.
        Intrinsics.checkNotNullExpressionValue(searchHistory, "it");
        dao.addRecord(searchHistory);
    }
}
