/*
 * Observes a Boolean and toggles the fragment's tab layout between hidden and shown.
 */
package app.main.module.ui.search.result;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentUtils<T> implements Observer<Boolean> {
    public final SearchResultFragment this$0;

    public FragmentUtils(SearchResultFragment searchResultFragment) {
        this.this$0 = searchResultFragment;
    }

    // The tab layout is shown only when the value is false.
    @Override
    public final void onChanged(Boolean bool) {
        // areEqual makes null behave like true, so both null and true set 8 (View.GONE), and only
        // false sets 0.
        SearchResultFragment.access$getTabLayout$p(this.this$0).setVisibility(!Intrinsics.areEqual(bool, false) ? 8 : 0);
    }
}
