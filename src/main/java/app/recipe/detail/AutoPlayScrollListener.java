/*
 * Item callback that marks the loading helper's entry for a chosen tag as selected, keyed by the
 * tag item's key.
 */
package app.recipe.detail;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import app.recipe.model.TagItem;
import app.util.callback.ItemCallback;

public final class AutoPlayScrollListener<T> implements ItemCallback<TagItem> {
    public final SearchResultFragment this$0;

    public AutoPlayScrollListener(SearchResultFragment searchResultFragment) {
        this.this$0 = searchResultFragment;
    }

    @Override
    public final void accept(TagItem item) {
        // Passing true only ever selects; this callback never deselects.
        this.this$0.getLoadingHelper().setSelected(item.getKey(), true);
    }
}
