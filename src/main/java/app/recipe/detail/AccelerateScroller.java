/*
 * Tab listener that reruns the search result view model's query whenever a tab is selected;
 * reselecting a tab does nothing.
 */
package app.recipe.detail;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

public final class AccelerateScroller implements OnTabSelectListener {
    public final SearchResultFragment this$0;

    public AccelerateScroller(SearchResultFragment searchResultFragment) {
        this.this$0 = searchResultFragment;
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onTabSelect(int position) {
        // The zero-based tab position becomes a one-based string type, so position 1 sends "2".
        this.this$0.getViewModel().setType(String.valueOf(position + 1));
        this.this$0.getViewModel().reset();
        this.this$0.getViewModel().fire();
    }
}
