/*
 * Reacts to a loaded feed list by clearing the fragment's loading flag. invoke casts its single
 * argument to a List and delegates to onFeedsLoaded.
 */
package app.base.search.category.feeds.callbacks;

import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment;
import com.selrolix.dalsaren.ui.search.SearchModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchFeedsObserver extends Lambda implements Function1 {
    public final SubCategoryFragment categoryFragment;

    public final void onFeedsLoaded(List<SearchModel> it) {
        // The list's contents are never read; only a null list is rejected, and that check throws.
        Intrinsics.checkParameterIsNotNull(it, "it");
        SubCategoryFragment.setLoading(categoryFragment, false);
    }

    @Override
    public Object invoke(Object o) {
        onFeedsLoaded((List) o);
        return Unit.INSTANCE;
    }

    public SearchFeedsObserver(SubCategoryFragment fragment) {
        this.categoryFragment = fragment;
        super(1);
    }
}
