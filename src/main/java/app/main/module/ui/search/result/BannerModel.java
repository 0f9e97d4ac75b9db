/*
 * Handles a search submitted from the result page. onSearch takes the current and previous query
 * strings, records the query in the fragment's search history, then navigates to a result
 * destination chosen by the fragment's selected tab.
 */
package app.main.module.ui.search.result;

import com.selrolix.dalsaren.model.recipe.SearchHistory;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerModel extends Lambda implements Function2 {
    public final SearchResultFragment this$0;

    public BannerModel(SearchResultFragment searchResultFragment) {
        super(2);
        this.this$0 = searchResultFragment;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        onSearch((String) o, (String) o1);
        return Unit.INSTANCE;
    }

    // A non-empty query equal to the previous one is ignored; otherwise it is saved to the history
    // and the result page is opened with it.
    public final void onSearch(String cur, String pre) {
        // The length check lets an empty query through even when the previous query was also
        // empty, while "a" after "a" returns early.
        if (cur.length() > 0 && Intrinsics.areEqual(cur, pre)) {
            return;
        }
        SearchResultFragment.access$getQuery$p(this.this$0).addSearchHistory(new SearchHistory(cur, System.currentTimeMillis()));
        // A selected tab of "search" picks the first destination and any other tab picks the
        // second; both get the query and the tab as arguments.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.findNavController(this.this$0)
                .navigate(Intrinsics.areEqual(SearchResultFragment.get_selectedTab(this.this$0), "search") ? 2131297200 : 2131297201,
                        SearchResultFragment.Companion.createArguments(cur, SearchResultFragment.get_selectedTab(this.this$0)));
    }
}
