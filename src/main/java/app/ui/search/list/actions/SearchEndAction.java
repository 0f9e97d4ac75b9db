/*
 * Handles a click on a search section's end text by comparing the model's end text against two
 * fixed labels. The first label clears search history through the fragment's history view model.
 * The second opens the recipe category screen. Any other text does nothing.
 */
package app.ui.search.list.actions;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.arch.list.ListController;

import com.selrolix.dalsaren.ui.recipe.category.RecipeCategoryActivity;
import com.selrolix.dalsaren.ui.search.SearchFragment;
import com.selrolix.dalsaren.ui.search.SearchModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchEndAction extends Lambda implements Function0 {
    public final SearchModel $model;
    public final SearchFragmentHolder this$0;
    public final ListController $controller;

    public SearchEndAction(SearchModel searchModel, SearchFragmentHolder searchFragmentHolder, ListController listController) {
        super(0);
        this.$model = searchModel;
        this.this$0 = searchFragmentHolder;
        this.$controller = listController;
    }

    @Override
    public Object invoke() {
        onEndTextClick();
        return Unit.INSTANCE;
    }

    public final void onEndTextClick() {
        // Matching is exact string equality, so text differing in any character falls through both
        // branches.
        if (Intrinsics.areEqual(this.$model.getEndText(), "清空")) {
            SearchFragment.getHistoryViewModel(this.this$0.this$0).clearHistory();
        } else if (Intrinsics.areEqual(this.$model.getEndText(), "全部分类")) {
            // The holder's this$0 is the search fragment. requireContext throws if that fragment
            // is not attached to a context, so this branch needs an attached fragment.
            Fragment fragment = this.this$0.this$0;
            Context requireContext = fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
            fragment.startActivity(RecipeCategoryActivity.Companion.newIntent(requireContext));
        }
    }
}
