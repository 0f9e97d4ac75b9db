/*
 * Observes the list of search filter items and keeps the fragment's banner view in step with it.
 */
package app.main.module.ui.search.result;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.search.result.SearchFilterItem;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import java.util.List;

public final class BannerVideoPresenter<T> implements Observer<List<SearchFilterItem>> {
    public final SearchResultFragment this$0;

    public BannerVideoPresenter(SearchResultFragment searchResultFragment) {
        this.this$0 = searchResultFragment;
    }

    @Override
    public final void onChanged(List<SearchFilterItem> list) {
        boolean empty = true;
        if (list != null && !list.isEmpty()) {
            empty = false;
        }
        // A null or empty list gives 8 (View.GONE), which hides the banner; a non-empty list gives
        // 0 (View.VISIBLE).
        SearchResultFragment.access$getBannerView$p(this.this$0).setVisibility(empty ? 8 : 0);
        // An empty but non-null list is still passed to bannerModel; only null skips that call.
        if (list != null) {
            SearchResultFragment.access$bannerModel(this.this$0, list);
        }
    }
}
